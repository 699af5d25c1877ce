/*
 * Sticky service that, once started, checks every second whether the push library's service and
 * MyPushService are running, and starts whichever is not. MyPushService runs the same check for
 * this service, so the two restart each other. The checks use class-name strings, which must match
 * the real class names.
 */
package com.quaralix.diandian.service;

import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.jpush.android.service.PushService;

import com.quaralix.diandian.BaseActivity;
import com.huage.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class CoreService extends BaseService {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.i("onStartCommand:CoreService");
        // a thread can only be started once, but onStartCommand runs on every startService call
        if (worker.getState() == Thread.State.NEW) {
            worker.start();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again.
        return START_STICKY;
    }

    Thread worker = new Thread(new Runnable() {
        @Override
        public void run() {
            // The Timer runs its task on its own background thread, with no delay and a 1000 ms
            // period, so the worker thread ends right after scheduling.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if(!BaseActivity.isServiceWorked(CoreService.this,"cn.jpush.android.service.PushService")){
                        startService(new Intent(CoreService.this, PushService.class));
                        LogUtils.i("Start PushService");
                    }
                    if(!BaseActivity.isServiceWorked(CoreService.this,"com.quaralix.diandian.service.MyPushService")){
                        startService(new Intent(CoreService.this, MyPushService.class));
                        LogUtils.i("Start MyPushService");
                    }

                }
            },0,1000);
        }
    });
}
