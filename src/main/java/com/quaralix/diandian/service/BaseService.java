/*
 * Shared base for the app's services. Binding is not offered, and two helpers move the service
 * into and out of the foreground. Both helpers use the same notification id, so the cancel matches
 * the notification that was shown.
 */
package com.quaralix.diandian.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.quaralix.diandian.R;
import com.huage.utils.LogUtils;

public class BaseService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void sendForegroundNotification(){
        LogUtils.i("sendForegroundNotification: ");
        if(Build.VERSION.SDK_INT < 18){
            this.startForeground(250,new Notification());
        }else{
            //新建Builder对象
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.drawable.logo);//设置图标
            builder.setContentTitle("出行服务");//设置标题
            builder.setContentText("持续为您服务");//设置内容
            Notification notification = builder.build();
            this.startForeground(250,notification);
        }
    }

    public void cancelForegroundNotification(){
        LogUtils.i("cancelForegroundNotification: ");
        // stopForeground(true) removes the notification, and the explicit cancel with the same id
        // clears it as well if it is still posted.
        stopForeground(true);
        ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancel(250);
    }


}
