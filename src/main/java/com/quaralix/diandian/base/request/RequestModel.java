/*
 * Holds the address of one presenter and sends the POST. BaseRequest reads apiInterface for its
 * logs and for BaseHttpMsg, and calls post from accessServer.
 */
package com.quaralix.diandian.base.request;

import com.quaralix.diandian.http.HttpManager;
import com.quaralix.diandian.http.TextResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * The address one request talks to, and the form POST that reaches it.
 */
public class RequestModel {
    /**
     * Must be set before BaseRequest.accessServer, which posts to whatever value it holds.
     */
    private String apiInterface;

    /**
     * The full address of the API interface, e.g. https://.../api/order/getTraver.
     */
    public void setApiInterface(String apiInterface) {
        this.apiInterface = apiInterface;
    }

    public String getApiInterface() {
        return apiInterface;
    }

    /**
     * Posts params as form fields through the app's shared client, so the login headers go along.
     */
    void post(Map<String, String> params, TextResponseHandler handler) {
        // RequestParams turns each map entry into one form field; the handler receives the answer
        // and the call's start and finish.
        HttpManager.post(apiInterface, new RequestParams(params), handler);
    }
}
