/*
 * Sets up the pieces every MVP screen shares. onCreate stores the activity references and
 * registers the screen on EventBus, and onDestroy unregisters it. onNoAuth remembers the asking
 * screen in a static weak reference and shows the login snackbar. When that login succeeds,
 * onNoAuthCallback reads the reference to reload the screen. The reference is shared by all
 * screens, so only the most recent caller of onNoAuth is reloaded.
 */
package com.quaralix.diandian.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.diandian.base.view.common.BaseAmountView;
import com.quaralix.diandian.http.HttpManager;
import com.quaralix.diandian.login.LoginManager;
import com.quaralix.diandian.main.view.MainView;
import com.huage.utils.LogUtils;

import java.lang.ref.WeakReference;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * Root of the MVP screens. It keeps the activity as mActivity and mContext, registers the screen
 * on EventBus before the subclass builds its views (so sticky events arrive first) when it has
 * {@code @Subscribe} methods, and offers the login when a request answers NOAUTH.
 */
public abstract class BaseMvpActivity extends AppCompatActivity {
    /**
     * The screen that last asked for a login, so it can reload once the login is done.
     */
    private static WeakReference<Activity> noAuthActivity;

    /**
     * Set in onCreate, so these are null until then.
     */
    protected Activity mActivity;
    protected Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // The screen has no @Subscribe method, so there is nothing to register.
        }
    }

    @Override
    protected void onDestroy() {
        // Only registered screens are unregistered, which matches the registration failure that
        // onCreate ignores.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Tells the user the login is missing or expired, with a button that opens the login dialog.
     * The main screen opens it through its own noAuth(), which takes the rider in at once.
     */
    public void onNoAuth(ViewGroup parent) {
        // Stored before the snackbar shows, so a later login reloads this screen even if the
        // snackbar is swiped away.
        noAuthActivity = new WeakReference<Activity>(this);
        Snackbar.make(parent, "您还未登录或登录已失效", Snackbar.LENGTH_LONG)
                .setAction("登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The main screen uses its own login path. Every other screen goes through
                        // LoginManager with the shared NoAuthCallback.
                        if (mActivity instanceof MainView) ((MainView) mActivity).noAuth();
                        else LoginManager.getInstance().login(NoAuthCallback.getInstance());
                    }
                })
                .show();
    }

    /**
     * Runs after a login started from onNoAuth has succeeded: the new token goes on later
     * requests, and the screen that asked loads again.
     */
    static void onNoAuthCallback() {
        LogUtils.i("onNoAuthCallback");
        // The header is refreshed before the reload, so the reloaded request already carries the
        // new token.
        HttpManager.setHeader(HttpManager.getAsyncHttpHeader());
        Activity activity = noAuthActivity != null ? noAuthActivity.get() : null;
        // Cleared at once, so a later login does not reload the same screen a second time.
        noAuthActivity = null;
        // A collected or never-set reference gives null, which fails instanceof. A finishing
        // screen is also skipped, so only a live BaseAmountView screen reloads.
        if (activity instanceof BaseAmountView && !activity.isFinishing()) {
            ((BaseAmountView) activity).onReconnection();
        }
    }
}
