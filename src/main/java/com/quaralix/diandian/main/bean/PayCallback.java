/*
 * Models the whole payment reply rather than only a data part, so it stands apart from BaseBean
 * and status, msg and data are all read from the reply's top level.
 */
package com.quaralix.diandian.main.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The whole answer of api/order/pay (and api/order/modified), parsed with JSON.parseObject:
 * status "OK"/"FAILURE"/"NOAUTH"; msg is the message, or for an Alipay payment the order string
 * for the Alipay SDK; data is the WeChat pay request as JSON text (a JSON object in the answer
 * reads as its text).
 */
public class PayCallback {
    @JSONField(name = "status")
    private String status;
    @JSONField(name = "msg")
    private String msg;
    /**
     * Held as a String because fastjson turns a nested JSON object into its text; that text must
     * be parsed again before its fields can be read.
     */
    @JSONField(name = "data")
    private String data;

    public PayCallback() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PayCallback{status='" + status + "', msg='" + msg + "', data=" + data + "}";
    }
}
