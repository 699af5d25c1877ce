/*
 * Created by WeChat with an intent that handleIntent decodes and passes back to onReq or onResp on
 * this object. Only payment responses are rebroadcast, carrying the integer errCode, and the
 * screen finishes after any response.
 */
package com.quaralix.diandian.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quaralix.diandian.bean.Str;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with its answer to a payment; the answer goes on as the
 * WXPAY_RESULT_ACTION broadcast with WeChat's result code under "order_title".
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because onNewIntent reuses it.
        api = WXAPIFactory.createWXAPI(this, Str.APP_ID_WX);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current when the screen is reused for a later answer.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent(Str.WXPAY_RESULT_ACTION);
            intent.putExtra("order_title", resp.errCode);
            sendBroadcast(intent);
        }
        // Finishes for every response type, so this screen, which sets no content, never stays on
        // top.
        finish();
    }
}
