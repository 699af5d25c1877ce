/*
 * Immutable value built by BaseRequest.handleAnswer for every OK answer. toString prints both
 * fields, and a null field shows as the word null, which suits logging.
 */
package com.quaralix.diandian.base.bean;

/**
 * Handed to BaseView.showSucceed when a request answers OK. api is the address that was called,
 * so a screen running several requests can tell them apart; msg is the server message.
 */
public class BaseHttpMsg {
    private final String api;
    private final String msg;

    public BaseHttpMsg(String api, String msg) {
        this.api = api;
        this.msg = msg;
    }

    public String getApi() {
        return api;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "BaseHttpMsg{api='" + api + "', msg='" + msg + "'}";
    }
}
