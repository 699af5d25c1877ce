/*
 * Copies the server's JSON fields one by one into a PayReq and creates a WeChat API for the app id
 * found in that JSON. The request is sent only if WeChat is installed; otherwise a toast is shown.
 */
package com.quaralix.diandian.wxapi;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts a WeChat payment with the pay info the server returned. WeChat answers through
 * WXPayEntryActivity, which sends the WXPAY_RESULT_ACTION broadcast.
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
        JSONObject json = JSON.parseObject(payInfo);
        PayReq req = new PayReq();
        // Keys are read exactly as written, in lower case; an absent key leaves its field null.
        req.appId = json.getString("appid");
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.packageValue = json.getString("package");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        req.sign = json.getString("sign");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showLongSafe("未安装微信，支付未完成");
            return;
        }
        // Registration with the same id as the request comes before sendReq.
        api.registerApp(req.appId);
        api.sendReq(req);
    }
}
