/*
 * Wraps one code under the key code; getParams turns the pairs built by getMapParams into loopj
 * RequestParams.
 */
package com.quaralix.diandian.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.loopj.android.http.RequestParams;
import com.quaralix.diandian.base.params.BaseParams;

/**
 * Form of api/member/exchange: the exchange code as typed.
 */
public class ExchangeCodeParams extends BaseParams {
    @JSONField(name = "code")
    private String code; // 兑换码

    public ExchangeCodeParams() {
    }

    /**
     * Stores the code as given; no trimming or check happens here.
     */
    public ExchangeCodeParams(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The same pairs as getMapParams, for the loopj client. Not serialized itself, or getMapParams
     * would call it again.
     */
    @JSONField(serialize = false)
    public RequestParams getParams() {
        return new RequestParams(getMapParams());
    }

    @Override
    public String toString() {
        // Prints the code in full, so logging the object logs the code.
        return "ExchangeCodeParams{code='" + code + "'}";
    }
}
