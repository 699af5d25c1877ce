// Stand-in for the huage framework's com.huage.http.result.HttpResult (not served): the server's
// reply wrapper {status, msg, data}; status "OK" means success, "NOAUTH" a missing login.
package com.huage.http.result;

public class HttpResult<T> {
    public static final String STATUS_OK = "OK";
    public static final String STATUS_NOAUTH = "NOAUTH";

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

    public boolean isOk() {
        return STATUS_OK.equalsIgnoreCase(status);
    }

    @Override
    public String toString() {
        return "HttpResult{status='" + status + "', msg='" + msg + "', data=" + data + "}";
    }
}
