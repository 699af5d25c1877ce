/*
 * Builds one screen shell per fragment instance and reuses it while that instance lives: a root
 * FrameLayout holding a SwipeRefreshLayout that wraps the subclass content, with a centred
 * ProgressBar drawn above. onActivityCreated runs onFragmentStart a single time and then load if
 * the page is visible; setUserVisibleHint calls load on later showings. As a BaseAmountView it
 * receives the request callbacks: progressType picks the progress indicator (bar, dialog or pull
 * spinner), and failures appear as Snackbars unless showError(false) was called.
 */
package com.quaralix.diandian.base.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.quaralix.diandian.R;
import com.quaralix.diandian.base.activity.BaseMvpActivity;
import com.quaralix.diandian.base.bean.BaseHttpMsg;
import com.quaralix.diandian.base.mvp.view.BaseAmountView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * Base fragment. Its view is built once and kept: the subclass's content view inside a
 * pull-to-refresh layout, with a progress bar over it. onFragmentStart runs once the view exists;
 * load runs whenever the fragment is (or becomes) visible to the user, so a page in a ViewPager
 * loads when it is first shown. Request answers are shown the same way as in MBaseActivity.
 */
public abstract class BaseFragment extends Fragment implements BaseAmountView {
    /**
     * Values for setProgressType. showProgress switches on them, so any other value makes it do
     * nothing.
     */
    public static final int PROGRESS_TYPE_DEFAULT = 1;
    public static final int PROGRESS_TYPE_DIALOG = 2;
    public static final int PROGRESS_TYPE_DROP_DOWN = 3;

    protected Activity mActivity;
    protected Context context;
    protected FrameLayout mRootView;
    /**
     * Package-private so BaseListFragment can install its scroll-up callback; null until
     * onCreateView.
     */
    SwipeRefreshLayout mRefreshLayout;
    private View mContentView;
    private ProgressBar mProgressBar;
    private ProgressDialog mDialogProgress;
    /**
     * Starts at 0, which matches no case in showProgress, until onCreateView sets
     * PROGRESS_TYPE_DEFAULT.
     */
    private int progressType;
    /**
     * Gates the Snackbars of onFailure, responseError and responseFailure only; showNetworkError
     * and responseNoAuth ignore it.
     */
    private boolean ifShowError = true;
    /**
     * Belongs to the fragment, not the view, so it survives a rebuild of the view and keeps
     * onFragmentStart to the first time.
     */
    private boolean started;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // mActivity is later the ProgressDialog context and the host checked for BaseMvpActivity
        // in responseNoAuth.
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // The fragment has no @Subscribe method, so there is nothing to register.
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView != null) {
            // A ViewPager page coming back: reuse the view and the data already in it.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            // A view can have only one parent, so it is detached from the old container before the
            // framework adds it again; otherwise addView would throw.
            if (parent != null) parent.removeView(mRootView);
            return mRootView;
        }
        // Built from the context saved in onAttach, so onAttach must already have run.
        mRootView = new FrameLayout(context);
        mRefreshLayout = new SwipeRefreshLayout(context);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));
        FrameLayout contentLayout = new FrameLayout(context);
        // SwipeRefreshLayout takes one child, so a fixed wrapper is that child and the subclass
        // content goes inside it.
        mRefreshLayout.addView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRootView.addView(mRefreshLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(View.GONE);
        // Added after the refresh layout, so it is drawn on top of the content.
        mRootView.addView(mProgressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onReconnection();
            }
        });
        // Runs once mRefreshLayout exists, so the pull gesture starts disabled. A type set before
        // onCreateView is replaced here; a subclass can switch it in onCreateContentView, which
        // runs next.
        setProgressType(PROGRESS_TYPE_DEFAULT);

        // May return null; showSucceed then has nothing to reveal.
        mContentView = onCreateContentView(inflater, contentLayout, savedInstanceState);
        if (mContentView != null) {
            contentLayout.addView(mContentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs again whenever the view is rebuilt, so the flag keeps
        // onFragmentStart to the first time.
        if (!started) {
            started = true;
            onFragmentStart();
        }
        // Covers a fragment that is already visible when its view is created, where the hint keeps
        // its default of true.
        if (getUserVisibleHint()) load();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ViewPager may set the hint before the view exists; started stops load from running
        // before onFragmentStart, and onActivityCreated calls it then.
        if (isVisibleToUser && started) load();
    }

    @Override
    public void onDestroy() {
        // Checked first because onCreate may have skipped registration.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        // A dialog still showing is dismissed so its window does not outlive the fragment.
        if (mDialogProgress != null && mDialogProgress.isShowing()) mDialogProgress.dismiss();
        super.onDestroy();
    }

    /**
     * The content view; container is the area it will be added to (do not attach it yourself).
     */
    public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Runs once, after the content view is built.
     */
    public abstract void onFragmentStart();

    /**
     * Runs each time the fragment is shown to the user, after onFragmentStart.
     */
    public abstract void load();

    private void showSnackbar(String msg) {
        // Callbacks can arrive after the fragment is detached or before its view exists;
        // Snackbar.make needs a view that is attached.
        if (isAdded() && mRootView != null) Snackbar.make(mRootView, msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showSucceed(BaseHttpMsg msg) {
        // Only shows the content, never hides it; nothing in this class hides it.
        if (mContentView != null) mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress(boolean show) {
        // Before onCreateView the bar and the refresh layout are null, so the call is dropped.
        if (mRootView == null) return;
        switch (progressType) {
            case PROGRESS_TYPE_DEFAULT:
                mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
                break;
            case PROGRESS_TYPE_DIALOG:
                if (show) {
                    // Created once and reused for later loads.
                    if (mDialogProgress == null) {
                        mDialogProgress = new ProgressDialog(mActivity);
                        mDialogProgress.setTitle("加载中...");
                    }
                    // Skips showing a dialog for an activity the fragment has already left.
                    if (isAdded()) mDialogProgress.show();
                } else if (mDialogProgress != null) {
                    mDialogProgress.dismiss();
                }
                break;
            case PROGRESS_TYPE_DROP_DOWN:
                // Reuses the pull spinner itself, so it also spins when a load was started from
                // code rather than by pulling.
                mRefreshLayout.setRefreshing(show);
                break;
        }
    }

    @Override
    public void showNetworkError() {
        showSnackbar("未连接到网络");
    }

    @Override
    public void onFailure(int statusCode, String content) {
        // Hides progress whatever the presenter's own progress flag, so any reported failure stops
        // the indicator.
        showProgress(false);
        if (ifShowError) showSnackbar("连接服务器失败");
    }

    @Override
    public void responseNoAuth() {
        if (mActivity instanceof BaseMvpActivity && mRootView != null) {
            ((BaseMvpActivity) mActivity).onNoAuth(mRootView);
        } else {
            showSnackbar("您还未登录或登录已失效");
        }
    }

    @Override
    public void responseError(String msg) {
        if (ifShowError) showSnackbar(msg);
    }

    @Override
    public void responseFailure(String msg) {
        if (ifShowError) showSnackbar(msg);
    }

    /**
     * Pull-to-refresh lands here; subclasses that load data override it.
     */
    @Override
    public void onReconnection() {
        // Without an override, a pull ends at once and loads nothing.
        if (mRefreshLayout != null) mRefreshLayout.setRefreshing(false);
    }

    /**
     * Pull-to-refresh is only on for PROGRESS_TYPE_DROP_DOWN.
     */
    @Override
    public void setProgressType(int type) {
        progressType = type;
        // Does nothing to the layout before onCreateView, where the DEFAULT call sets the enabled
        // state.
        if (mRefreshLayout != null) mRefreshLayout.setEnabled(type == PROGRESS_TYPE_DROP_DOWN);
    }

    @Override
    public void showError(boolean show) {
        this.ifShowError = show;
    }
}
