/*
 * A lazily created singleton whose setPushId reads the JPush id from SharedPrefs and asks the
 * Getui PushManager for its client id, then posts both in one call. The request runs on the io
 * scheduler, and its answer or error is logged on the main thread. Nothing retries, and both ids
 * are passed as read, with no check for null or empty.
 */
package com.quaralix.diandian.thirdparty.getui;

import com.igexin.sdk.PushManager;
import com.quaralix.diandian.http.retrofit.ApiService;
import com.quaralix.diandian.utils.MyApp;
import com.huage.http.bean.HttpResult;
import com.huage.utils.LogUtils;
import com.huage.utils.prefs.SharedPrefs;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Tells the server this install's push ids: the JPush registration id saved under
 * KEY_REGISTRATIONID and the Getui client id.
 */
public class PushIdReporter {
    private static PushIdReporter instance;

    private PushIdReporter() {
    }

    /**
     * synchronized so that two threads calling it for the first time at once still share one
     * instance.
     */
    public static synchronized PushIdReporter getInstance() {
        if (instance == null) {
            instance = new PushIdReporter();
        }
        return instance;
    }

    public void setPushId() {
        String rId = SharedPrefs.getInstance().getString("KEY_REGISTRATIONID");
        String cId = PushManager.getInstance().getClientid(MyApp.getInstance());
        ApiService.ApiServiceFactory.getDianDianServer().setPushId(rId, cId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged; the ids are not sent again here.
                        LogUtils.i("setPushId: " + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        LogUtils.i("setPushId: " + result);
                    }
                });
    }
}
