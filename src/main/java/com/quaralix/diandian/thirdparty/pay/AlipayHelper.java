/*
 * Runs Alipay payment and account authorization off the main thread and reports the outcome on the
 * thread that built the helper. payV2 and authV2 each start a thread that calls the blocking SDK
 * task. That thread then posts the result map to the handler, with what 1 for payment or 2 for
 * authorization. handleMessage turns the map into a result object and shows a toast, and for
 * payment only it calls the stored callback.
 */
package com.quaralix.diandian.thirdparty.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.quaralix.diandian.thirdparty.pay.result.AuthResult;
import com.quaralix.diandian.thirdparty.pay.result.PayResult;

import java.util.Map;

public class AlipayHelper {
    Activity activity;

    public AlipayHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Holds the callback of the most recent payV2 call, so a later payment replaces it before an
     * earlier one reports back.
     */
    PayCallback2 callback;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: { // 支付返回的message
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (callback != null)
                            callback.paySuccess();
                        ToastUtils.showLongSafe("支付成功");
                    } else {
                        // A null or empty result text is replaced by a fixed failure message, so
                        // the toast and payFailure always get readable text.
                        if (resultInfo == null||resultInfo.equals("")) resultInfo = "支付宝支付失败";
                        if (callback != null)
                            callback.payFailure(resultStatus, resultInfo);
                        ToastUtils.showLongSafe(resultInfo);
                    }
                    break;
                }
                case 2: { // 授权返回的message
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode
                            (), "200")) {
                        ToastUtils.showLongSafe("授权成功\n" + String.format("authCode:%s", authResult
                                .getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtils.showLongSafe("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付业务
     *
     * @param orderInfo 订单信息
     */
    public void payV2(final String orderInfo, PayCallback2 callback) {
        // An empty order returns at once without calling the callback, so the caller gets neither
        // success nor failure for it.
        if (TextUtils.isEmpty(orderInfo)) {
            return;
        }

        this.callback = callback;
        new Thread(() -> doPay(orderInfo)).start();
    }

    final void doPay(String orderInfo) {
        Map<String, String> result;
        PayTask exTask = new PayTask(activity);
        // The SDK call blocks until the payment flow ends, which is why it runs on the worker
        // thread.
        result = exTask.payV2(orderInfo, true);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        handler.sendMessage(msg);
    }


    /**
     * 支付宝账户授权业务
     *
     * @param authInfo 授权信息
     */
    public void authV2(String authInfo) {
        new Thread(() -> doAuth(authInfo)).start();
    }


    final void doAuth(String authInfo) {
        AuthTask authTask = new AuthTask(activity);
        Map<String, String> result = authTask.authV2(authInfo, true);
        Message msg = new Message();
        msg.what = 2;
        msg.obj = result;
        handler.sendMessage(msg);
    }


}
