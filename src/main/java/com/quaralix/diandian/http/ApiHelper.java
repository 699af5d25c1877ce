/*
 * Builds the form parameters for wallet, bank, recharge and pay-password requests, and turns
 * server answers into plain values. Every reader goes through readAnswer, which parses the text
 * and filters out unreadable and NOAUTH answers. okData adds the status check, and the list and
 * object readers then parse its data text with fastjson. Failures never throw: they reach the
 * callback's onError or toLogin and the reader returns null, so callers only need to test for
 * null.
 */
package com.quaralix.diandian.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quaralix.diandian.bean.BankInfo;
import com.quaralix.diandian.bean.MyTiXianInfo;
import com.quaralix.diandian.callback.LoginCallback;
import com.quaralix.diandian.update.AppInfo;
import com.huage.utils.LogUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Form params for the HttpManager calls of the older screens, and reading of their answers. An
 * answer is the envelope {"status":..., "msg":..., "data":...}; status "OK" means success and
 * "NOAUTH" a missing login, which is reported through LoginCallback.toLogin.
 */
public class ApiHelper {

    /**
     * The helper keeps no reference to the screen, so it cannot outlive it.
     */
    public ApiHelper(Context context) {
    }

    public RequestParams getModifyPayPwdParams(String certificateNo, String newPwd, String rePwd) {
        RequestParams params = new RequestParams();
        params.put("certificateNo", certificateNo);
        params.put("newPwd", newPwd);
        params.put("rePwd", rePwd);
        return params;
    }

    /**
     * page and pageSize are sent as given; the same pair also starts the bank search params.
     */
    public RequestParams getTiXianHistoryParams(int page, int pageSize) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        return params;
    }

    /**
     * Banks matching bankName and the first digits of the card number bankNo.
     */
    public RequestParams getBankParams(int page, int pageSize, String bankName, String bankNo) {
        // Reuses the paging params, so bank searches page the same way as the withdrawal history.
        RequestParams params = getTiXianHistoryParams(page, pageSize);
        params.put("bankName", bankName);
        params.put("bankNo", bankNo);
        return params;
    }

    /**
     * payPwd is the MD5 of the pay password.
     */
    public RequestParams getTiXianPwdParams(String payPwd) {
        RequestParams params = new RequestParams();
        params.put("payPwd", payPwd);
        return params;
    }

    /**
     * A withdrawal to the card bankNo of holderName, bank branch and bankId.
     */
    public RequestParams getTiXianParams(String bankNo, String holderName, String branch, String bankId, String amount) {
        RequestParams params = new RequestParams();
        params.put("bankNo", bankNo);
        // The holder's name is sent under the key bankName and the branch under khBack.
        params.put("bankName", holderName);
        params.put("khBack", branch);
        params.put("bankId", bankId);
        params.put("amount", amount);
        return params;
    }

    public RequestParams getRechargeParams(String amount) {
        RequestParams params = new RequestParams();
        params.put("amount", amount);
        return params;
    }

    /**
     * [status, data] for an OK answer with data, else [status, msg]. null (after telling callback)
     * for NOAUTH or an answer that is not the envelope.
     */
    public List<String> resultByJson(String json, LoginCallback callback) {
        JSONObject answer = readAnswer(json, callback);
        if (answer == null) return null;
        String status = answer.getString("status");
        String data = answer.getString("data");
        List<String> result = new ArrayList<>();
        result.add(status);
        // For {"status":"OK","data":"x"} this gives [OK, x], and for
        // {"status":"ERROR","msg":"bad"} it gives [ERROR, bad]. An OK answer without data also
        // falls back to msg, and a missing status never counts as OK.
        result.add(isOk(status) && data != null ? data : answer.getString("msg"));
        return result;
    }

    /**
     * [status, msg, data] (data only when present, the WeChat pay info for an OK answer). null
     * (after telling callback) for NOAUTH or an answer that is not the envelope.
     */
    public List<String> wxPayInforesultByJson(String json, LoginCallback callback) {
        JSONObject answer = readAnswer(json, callback);
        if (answer == null) return null;
        List<String> result = new ArrayList<>();
        result.add(answer.getString("status"));
        // msg is added even when null, so the list always has at least two entries, and data, when
        // present, is at index 2.
        result.add(answer.getString("msg"));
        String data = answer.getString("data");
        if (data != null) result.add(data);
        return result;
    }

    /**
     * The withdrawal records of an OK answer, else null.
     */
    public List<MyTiXianInfo> getTiXianHistoryInfos(String json, LoginCallback callback) {
        String data = okData(json, callback);
        // Malformed data reaches onError and gives null, while "[]" gives an empty list; an OK
        // answer with no data gives null without any onError.
        return data == null ? null : parseList(data, MyTiXianInfo.class, callback);
    }

    /**
     * The banks of an OK answer, else null.
     */
    public List<BankInfo> getBankInfos(String json, LoginCallback callback) {
        String data = okData(json, callback);
        return data == null ? null : parseList(data, BankInfo.class, callback);
    }

    /**
     * The server's version record of an OK answer, else null.
     */
    public AppInfo getAPPInfoByJson(String json, LoginCallback callback) {
        String data = okData(json, callback);
        if (data == null) return null;
        try {
            // Only the data text is mapped to AppInfo, not the envelope around it.
            return JSON.parseObject(data, AppInfo.class);
        } catch (Exception e) {
            onError(callback, e);
            return null;
        }
    }

    private static boolean isOk(String status) {
        // Case is ignored, so "ok" counts too; a null status is never OK.
        return "OK".equalsIgnoreCase(status);
    }

    /**
     * The envelope, or null after toLogin for NOAUTH or onError for an unreadable answer.
     */
    private JSONObject readAnswer(String json, LoginCallback callback) {
        JSONObject answer;
        try {
            // fastjson throws on text that is not a JSON object and returns null for empty input,
            // and both cases are handled below.
            answer = JSON.parseObject(json);
        } catch (Exception e) {
            onError(callback, e);
            return null;
        }
        if (answer == null) {
            onError(callback, "empty answer");
            return null;
        }
        // NOAUTH is checked before any other status, so every reader sends the user to login
        // instead of reporting an error; with no callback the answer is just dropped.
        if ("NOAUTH".equalsIgnoreCase(answer.getString("status"))) {
            if (callback != null) callback.toLogin();
            return null;
        }
        return answer;
    }

    /**
     * The data text of an OK answer; otherwise null, after onError with the server message.
     */
    private String okData(String json, LoginCallback callback) {
        JSONObject answer = readAnswer(json, callback);
        if (answer == null) return null;
        if (!isOk(answer.getString("status"))) {
            // A non-OK answer reports the server's msg, and a missing msg reaches the callback as
            // an empty string.
            onError(callback, answer.getString("msg"));
            return null;
        }
        return answer.getString("data");
    }

    private <T> List<T> parseList(String data, Class<T> type, LoginCallback callback) {
        try {
            return JSON.parseArray(data, type);
        } catch (Exception e) {
            onError(callback, e);
            return null;
        }
    }

    /**
     * Every failure is logged and then passed on; error is either an exception or a message
     * string.
     */
    private void onError(LoginCallback callback, Object error) {
        LogUtils.i("ApiHelper: " + error);
        // The callback never receives null from here.
        if (callback != null) callback.onError(error != null ? error : "");
    }
}
