/*
 * Generic callback pair: onResult delivers a value of type T, while onError reports a failure with
 * no value and no detail.
 */
package com.quaralix.diandian.main.bean;

public interface ResultImpl<T> {
  void onResult(T result);
  void onError();
}
