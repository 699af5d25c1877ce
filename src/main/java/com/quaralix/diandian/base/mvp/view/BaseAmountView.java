package com.quaralix.diandian.base.mvp.view;

/**
 * The same view as base.view.common.BaseAmountView, under the package the older screens import.
 */
public interface BaseAmountView extends com.quaralix.diandian.base.view.common.BaseAmountView, BaseView {
}
