/*
 * Runs one HTTP round trip for a presenter. accessServer flattens the params, posts them through
 * RequestModel, and the response handler parses the envelope and sends it either to the BaseView
 * or to onData. The model's address must be set before accessServer is called. The two flags
 * decide which view callbacks fire, except for OK and NOAUTH, which always reach the view.
 * Subclasses only implement onData, turning the data text into beans and calling their own
 * responseOk.
 */
package com.quaralix.diandian.base.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quaralix.diandian.base.bean.BaseHttpMsg;
import com.quaralix.diandian.base.params.BaseParams;
import com.quaralix.diandian.base.view.common.BaseView;
import com.quaralix.diandian.http.TextResponseHandler;
import com.huage.utils.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * Common part of the request presenters. accessServer posts the params to the address set on
 * getModel() and reads the answer, a JSON envelope {"status":..., "msg":..., "data":...}:
 * status OK gives view.showSucceed and then the data to the subclass, NOAUTH gives
 * view.responseNoAuth, ERROR gives view.responseError and any other status view.responseFailure.
 * Progress and failures reach the view only when switched on with showProgress / showError.
 *
 * @param <P> the params sent
 * @param <B> the bean class the data is parsed into
 */
public abstract class BaseRequest<P extends BaseParams, B> {
    private final BaseView view;
    protected final Class<B> beanClass;
    /**
     * One model per presenter, so each presenter talks to one address; callers set it through
     * getModel().setApiInterface.
     */
    private final RequestModel model = new RequestModel();
    /**
     * Both flags start false, so a plain presenter shows neither progress nor errors.
     */
    private boolean showProgress;
    private boolean showError;

    protected BaseRequest(BaseView view, Class<B> beanClass) {
        this.view = view;
        this.beanClass = beanClass;
    }

    public RequestModel getModel() {
        return model;
    }

    /**
     * When true, the view's progress is shown while a call runs and hidden when it ends.
     */
    public void showProgress(boolean show) {
        this.showProgress = show;
    }

    /**
     * When true, failed calls and non-OK answers are passed to the view. NOAUTH always is.
     */
    public void showError(boolean show) {
        this.showError = show;
    }

    /**
     * Starts the call. null params send an empty form.
     */
    public void accessServer(P params) {
        // getMapParams has already dropped null fields; the form is logged with the address before
        // it is sent.
        Map<String, String> form = params != null ? params.getMapParams() : new HashMap<String, String>();
        LogUtils.i(model.getApiInterface() + " " + form);
        model.post(form, new TextResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The view gets showProgress(true) here and showProgress(false) in onFinish only
                // while the flag is on; BasePageFragment relies on that false to end a load.
                if (showProgress) view.showProgress(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.i(model.getApiInterface() + " " + responseString);
                handleAnswer(statusCode, responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtils.i(model.getApiInterface() + " " + statusCode + " " + throwable);
                // With errors off a failure is only logged, and the view is not told.
                if (!showError) return;
                // Status 0 with an I/O error means no answer came back at all.
                if (statusCode == 0 && throwable instanceof IOException) {
                    view.showNetworkError();
                } else {
                    view.onFailure(statusCode, responseString);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (showProgress) view.showProgress(false);
            }
        });
    }

    private void handleAnswer(int statusCode, String responseString) {
        JSONObject answer;
        try {
            // A body that is not a JSON object makes parseObject throw or return null, and both
            // cases end as onFailure.
            answer = JSON.parseObject(responseString);
        } catch (JSONException e) {
            answer = null;
        }
        if (answer == null) {
            if (showError) view.onFailure(statusCode, responseString);
            return;
        }
        String status = answer.getString("status");
        String msg = answer.getString("msg");
        // Statuses are matched ignoring case. A missing status is null and falls through to
        // responseFailure.
        if ("OK".equalsIgnoreCase(status)) {
            // showSucceed fires before onData, so the view hears of success even when the data
            // then fails to parse.
            view.showSucceed(new BaseHttpMsg(model.getApiInterface(), msg));
            // getString gives the data as JSON text whatever its type, so an array arrives as its
            // text, and null when the field is absent.
            String data = answer.getString("data");
            try {
                onData(data);
            } catch (JSONException e) {
                // Data that does not fit the bean class counts as an unreadable answer.
                LogUtils.i(e.getMessage());
                if (showError) view.onFailure(statusCode, responseString);
            }
        } else if ("NOAUTH".equalsIgnoreCase(status)) {
            // Sent whether or not showError is on.
            view.responseNoAuth();
        } else if (showError) {
            if ("ERROR".equalsIgnoreCase(status)) {
                view.responseError(msg);
            } else {
                view.responseFailure(msg);
            }
        }
    }

    /**
     * Gets the "data" part of an OK answer as JSON text, or null when there is none.
     */
    protected abstract void onData(String data);
}
