/*
 * Single-field holder for a failure message, built with the message or empty and filled with
 * setMsg; unlike the server beans it has no JSON annotations.
 */
package com.quaralix.diandian.main.bean;

/**
 * A request that failed before any answer (no network, timeout): the message to show.
 */
public class FailureBean {
    private String msg;

    public FailureBean() {
    }

    public FailureBean(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "FailureBean{msg='" + msg + "'}";
    }
}
