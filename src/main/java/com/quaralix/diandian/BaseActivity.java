/*
 * Gives the older screens request, dialog, permission and payment helpers that sit on two pieces
 * of state. One is a CompositeSubscription that holds the requests started here, such as
 * updateAdCode. The other is a single ProgressDialog, made on first use and reused by
 * showProgress. onDestroy cancels the requests and dismisses the dialog, so nothing reaches or
 * draws on the screen after it is gone. The remaining helpers hand their work to PermissionUtils,
 * UpdateChecker and WxPayHelper.
 */
package com.quaralix.diandian;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.quaralix.diandian.bean.Client;
import com.quaralix.diandian.http.retrofit.RetrofitResult;
import com.quaralix.diandian.http.retrofit.ServiceFactory;
import com.quaralix.diandian.update.UpdateChecker;
import com.quaralix.diandian.utils.PermissionUtils;
import com.quaralix.diandian.wxapi.WxPayHelper;
import com.huage.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the older screens (the menuActivity.My* screens and others): permissions, update check,
 * progress and payment helpers they share. The map, ad, speech and push-payment helpers that only
 * the older MainActivity called stay out with it.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Once this is unsubscribed in onDestroy, RxJava unsubscribes any later add at once, so
     * requests started after destruction never deliver.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Null until the first showProgress(true), then reused with a new message on each call.
     */
    private ProgressDialog progressDialog;

    /**
     * Whether a service with this class name is running in this app.
     */
    public static boolean isServiceWorked(Context context, String serviceName) {
        // A missing ActivityManager or a null service list counts as not running.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        // Integer.MAX_VALUE lifts the limit on how many services are listed, so no running service
        // is missed.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) return false;
        for (ActivityManager.RunningServiceInfo info : services) {
            // Compares against the fully qualified class name, so a simple name such as
            // "MyService" never matches.
            if (info.service.getClassName().equals(serviceName)) return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests first, so a late response does not reach a destroyed screen.
        // Then the dialog is dismissed so its window does not outlive the activity.
        subscriptions.unsubscribe();
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Asks the server for a newer version and offers it; nothing is shown when there is none.
     */
    protected void checkAppUpdate() {
        new UpdateChecker(this).checkUpdate();
    }

    protected void permissionLocation() {
        PermissionUtils.checkLocationPermission(this);
    }

    /**
     * Offers the system location settings when GPS is off.
     */
    protected void checkOpenGps() {
        android.location.LocationManager manager = (android.location.LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Does nothing when the location service is missing or GPS is already on. The dialog only
        // appears when GPS is off.
        if (manager == null || manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) return;
        new AlertDialog.Builder(this)
                .setTitle("GPS未开启")
                .setMessage("打开GPS可以更准确地定位您的位置")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only opens the settings screen and does not wait for a result. Whether
                        // GPS is on is only checked again the next time checkOpenGps runs.
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .show();
    }

    protected void permissionCallPhone() {
        PermissionUtils.permissionCallPhone(this);
    }

    /**
     * Calls the number directly; without the permission it is asked for and nothing is dialled.
     */
    protected void callPhone(String phone) {
        PermissionUtils.callPhone(this, phone);
    }

    /**
     * Starts cls for a result; the bundle goes in the intent extra "bundle".
     */
    protected void intentActivityWithBundleForResult(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        // The started screen must read the bundle with getBundleExtra("bundle"). The result comes
        // back to the activity passed in, not necessarily to this one.
        intent.putExtra("bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Tells the server the city the member is in (the member is known from the login token).
     */
    protected void updateAdCode(Client client, AMapLocation location) {
        // Quietly does nothing when the client, the location or its ad code is missing. The client
        // is only checked here and is not sent.
        if (client == null || location == null || location.getAdCode() == null) return;
        // The request runs on the io scheduler, and the answer is handled on the main thread. It
        // is added to subscriptions so that onDestroy cancels it.
        subscriptions.add(ServiceFactory.INSTANCE.getDianDianServer().updateAdCode(location.getAdCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RetrofitResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed update is only logged. The user sees nothing and the request is
                        // not retried.
                        LogUtils.i("updateAdCode: " + e);
                    }

                    @Override
                    public void onNext(RetrofitResult result) {
                        LogUtils.i("updateAdCode: " + result);
                    }
                }));
    }

    protected boolean isNull(Object object) {
        return object == null;
    }

    protected boolean notNull(Object object) {
        return object != null;
    }

    /**
     * Starts a WeChat payment with the pay info the server returned.
     */
    protected void PayByWX(String payInfo) {
        new WxPayHelper(this).pay(payInfo);
    }

    /**
     * A progress dialog with message (when not null) in front of the screen.
     */
    public void showProgress(boolean show, Object message) {
        if (show) {
            if (progressDialog == null) progressDialog = new ProgressDialog(this);
            // A null message falls back to the default loading text. Non-null objects are shown
            // through toString().
            progressDialog.setMessage(message != null ? message.toString() : "加载中...");
            // Not shown for a finishing activity, because showing a dialog on a window that is
            // closing fails. The isShowing check avoids showing it twice.
            if (!isFinishing() && !progressDialog.isShowing()) progressDialog.show();
        } else if (progressDialog != null) {
            // Hiding before any dialog exists is a no-op. Otherwise dismiss runs whether or not
            // the dialog is showing.
            progressDialog.dismiss();
        }
    }
}
