package com.quaralix.diandian.wxapi;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Starts a WeChat payment with the pay info the server returned.
 * WeChat pay is a billing service this build has no SDK for: every payment answers that WeChat is
 * not installed, so the payment is not made and no WXPAY_RESULT_ACTION result is sent.
 */
public class WxPayHelper {
    Activity activity;

    public WxPayHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 微信支付
     *
     * @param payInfo 微信支付参数(json)
     */
    public void pay(String payInfo) {
        ToastUtils.showLongSafe("未安装微信，支付未完成");
    }
}
