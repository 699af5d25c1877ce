/*
 * Serves as the entry point for login. A lazily created shared instance asks the server whether
 * the session is logged in, or opens the phone-number login dialog on the top activity. The status
 * check runs on an IO thread and reports on the main thread through a LoginStateListener. Its
 * subscriber adds itself to a shared CompositeSubscription when it starts and removes itself when
 * it completes or fails. Login is handed to LoginDialog, which later invokes the given
 * LoginCallback.
 */
package com.quaralix.diandian.login;

import android.view.WindowManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.quaralix.diandian.http.retrofit.ApiService;
import com.quaralix.diandian.login.phone.LoginCallback;
import com.quaralix.diandian.login.phone.LoginDialog;
import com.huage.http.bean.HttpResult;
import com.huage.utils.LogUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginManager {
    private static LoginManager instance;
    private CompositeSubscription subscriptions;
    private LoginDialog loginDialog;

    private LoginManager() {
    }

    /**
     * The instance is created on the first call. The null check is repeated inside the class lock,
     * so two threads racing on the first call do not both construct one.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * An unsubscribed CompositeSubscription immediately unsubscribes anything added to it later,
     * so a fresh one replaces it in that case.
     */
    private CompositeSubscription getSubscriptions() {
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    public void addSubscription(Subscription subscription) {
        if (subscription != null) {
            getSubscriptions().add(subscription);
        }
    }

    public void isLogin(LoginStateListener listener) {
        ApiService.ApiServiceFactory.getDianDianServer().isLogin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onStart() {
                        // Registering in onStart keeps the request in the shared set while it is
                        // in flight, until onCompleted or onError removes it.
                        addSubscription(this);
                    }

                    @Override
                    public void onCompleted() {
                        getSubscriptions().remove(this);
                    }

                    // On a request error the listener is told the user is not logged in.
                    @Override
                    public void onError(Throwable e) {
                        getSubscriptions().remove(this);
                        LogUtils.i(String.valueOf(e));
                        if (listener != null) {
                            listener.isLogin(false);
                        }
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        LogUtils.i(result.toString());
                        if (listener != null) {
                            // Only a non-empty result whose status equals exactly "OK" counts as
                            // logged in. A null result, a null or empty status, or any other
                            // status such as "ok" reports false.
                            if (EmptyUtils.isNotEmpty(result) && EmptyUtils.isNotEmpty(result.getStatus())
                                    && result.getStatus().equals("OK")) {
                                listener.isLogin(true);
                            } else {
                                listener.isLogin(false);
                            }
                        }
                    }
                });
    }

    public void login(LoginCallback callback) {
        try {
            // The dialog is built on whichever activity is on top at call time. If its window
            // token is rejected, a second dialog is built on that activity's parent and shown only
            // when it is not already showing.
            loginDialog = new LoginDialog(ActivityUtils.getTopActivity());
            loginDialog.show(callback);
        } catch (WindowManager.BadTokenException e) {
            LogUtils.i(e.getMessage());
            LoginDialog dia = new LoginDialog(ActivityUtils.getTopActivity().getParent());
            if (dia != null && !dia.isShowing()){
                dia.show(callback);
            }
        }
    }


}
