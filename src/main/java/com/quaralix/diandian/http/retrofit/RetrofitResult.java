/*
 * Generic holder that is filled through its setters and read through its getters, with T as the
 * payload type of the call it answers; status tells whether data is meaningful.
 */
package com.quaralix.diandian.http.retrofit;

import java.io.Serializable;

/**
 * The server's answer envelope: status ("OK", "NOAUTH", "ERROR", "FAILURE"), a message, and the
 * data of type T.
 */
public class RetrofitResult<T> implements Serializable {
    private String status;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data is printed through its own toString, so the whole payload appears in this text.
        return "RetrofitResult{status='" + status + "', msg='" + msg + "', data=" + data + "}";
    }
}
