/*
 * Plain holder for a server error, built either empty and filled by the setters or in one step by
 * the three-argument constructor; it has no JSON annotations and does not extend BaseBean.
 */
package com.quaralix.diandian.main.bean;

/**
 * A request the server answered with an error: the HTTP status, its message and the api called.
 */
public class ErrorBean {
    /**
     * Kept as text rather than an int, so the status is stored in whatever form the caller passes
     * it.
     */
    private String httpStatus;
    private String httpMsg;
    private String api;

    public ErrorBean() {
    }

    /**
     * Argument order is status, message, api; since all three are Strings, swapping two of them
     * still compiles.
     */
    public ErrorBean(String httpStatus, String httpMsg, String api) {
        this.httpStatus = httpStatus;
        this.httpMsg = httpMsg;
        this.api = api;
    }

    public String getHttpStatus() {
        return httpStatus;
    }

    public void setHttpStatus(String httpStatus) {
        this.httpStatus = httpStatus;
    }

    public String getHttpMsg() {
        return httpMsg;
    }

    public void setHttpMsg(String httpMsg) {
        this.httpMsg = httpMsg;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    @Override
    public String toString() {
        return "ErrorBean{httpStatus='" + httpStatus + "', httpMsg='" + httpMsg + "', api='" + api + "'}";
    }
}
