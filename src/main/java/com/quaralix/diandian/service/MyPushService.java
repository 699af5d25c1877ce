/*
 * Counterpart of CoreService: once started, it checks every second whether CoreService is running
 * and starts it if not. It returns START_STICKY so the system recreates it after a kill.
 */
package com.quaralix.diandian.service;

import android.content.Intent;
import android.os.IBinder;

import com.quaralix.diandian.BaseActivity;
import com.huage.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class MyPushService extends BaseService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.i("onStartCommand:MyPushService");
        // a thread can only be started once, but onStartCommand runs on every startService call
        if (worker.getState() == Thread.State.NEW) {
            worker.start();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    Thread worker = new Thread(new Runnable() {
        @Override
        public void run() {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if(!BaseActivity.isServiceWorked(MyPushService.this,"com.quaralix.diandian.service.CoreService")){
                        // Starting a service that is already running only delivers another
                        // onStartCommand, and the thread-state guard there keeps the worker from
                        // being started twice.
                        startService(new Intent(MyPushService.this, CoreService.class));
                        LogUtils.i("Start CoreService");
                    }
                }
            },0,1000);
        }
    });
}
