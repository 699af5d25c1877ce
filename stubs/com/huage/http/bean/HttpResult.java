// Stand-in for the huage framework's com.huage.http.bean.HttpResult (not served): the reply
// wrapper under its other name; a com.huage.http.result.HttpResult, so subscribers of either
// type accept it.
package com.huage.http.bean;

public class HttpResult<T> extends com.huage.http.result.HttpResult<T> {
}
