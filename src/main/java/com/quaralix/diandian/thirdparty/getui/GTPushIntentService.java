/*
 * Runs as Getui's intent service, and only two of its callbacks act: the client id is logged, and
 * a pass-through payload is rebroadcast. The payload bytes become a String in the platform default
 * charset, and setPackage keeps the broadcast inside this app. The receiver must therefore be
 * registered for the action equal to this class's full name.
 */
package com.quaralix.diandian.thirdparty.getui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.huage.utils.LogUtils;

/**
 * Receives Getui callbacks. A pass-through message is handed on to MyJPushReceiver as a broadcast
 * whose action is this class's name, the message JSON under "bundle" / KEY_TITLE_CONTENT.
 */
public class GTPushIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.i("Getui client id: " + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        // A message without a payload sends no broadcast.
        if (payload == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TITLE_CONTENT", new String(payload));
        Intent intent = new Intent(GTPushIntentService.class.getName());
        intent.setPackage(context.getPackageName());
        intent.putExtra("bundle", bundle);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }
}
