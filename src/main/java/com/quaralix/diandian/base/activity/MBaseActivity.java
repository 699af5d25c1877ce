/*
 * Builds every non-drawer screen from base_activity in a fixed order. First come the toolbar and
 * its buttons, then the subclass's title view, the scroll flags, and the progress views with
 * PROGRESS_TYPE_DEFAULT. Next come the subclass's content view and the refresh listener, and
 * onActivityStart runs last. Request outcomes arrive through the BaseAmountView methods, which
 * hide progress or show snackbars. Those snackbars can be turned off with showError. Which
 * progress indicator showProgress drives depends on progressType at the moment of each call.
 */
package com.quaralix.diandian.base.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.base.activity.callback.ActivityCallback;
import com.quaralix.diandian.base.bean.BaseHttpMsg;
import com.quaralix.diandian.base.mvp.view.BaseAmountView;

/**
 * Base screen without a drawer: a toolbar with a back button, a centred title, a right image and a
 * right text; an optional title view under the toolbar; and a content area that can show a
 * progress bar, a progress dialog or a pull-to-refresh spinner. Subclasses supply the title and
 * content views and may react to the right image and right text through onRightImgClick and
 * onRightTvClick.
 */
public abstract class MBaseActivity extends BaseMvpActivity implements ActivityCallback, BaseAmountView {
    /**
     * Values for setProgressType. Any other value makes showProgress do nothing.
     */
    public static final int PROGRESS_TYPE_DEFAULT = 1;
    public static final int PROGRESS_TYPE_DIALOG = 2;
    public static final int PROGRESS_TYPE_DROP_DOWN = 3;

    public AppBarLayout appBarLayout;
    private Toolbar mToolbar;
    private ImageView leftImage;
    /**
     * Hidden until setRightImg gives it a picture.
     */
    protected ImageView rightImage;
    private TextView titleText;
    private TextView rightText;

    /**
     * Package-private so that BaseListActivity can hook its list into the pull gesture.
     */
    SwipeRefreshLayout mRefreshLayout;
    private FrameLayout mContentViewGroup;
    private View mContentView;
    private ProgressBar mDefaultProgress;
    private ProgressDialog mDialogProgress;
    /**
     * Set to DEFAULT before the content view is created, so a subclass may change it inside
     * createContentView, as BaseListActivity does.
     */
    private int progressType;
    /**
     * True by default. When false, the error snackbars below are not shown, although progress is
     * still hidden on failure.
     */
    private boolean ifShowError = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // base_activity must contain every id looked up below. Otherwise findViewById returns null
        // and the setup that follows fails.
        setContentView(R.layout.base_activity);
        initBaseView(savedInstanceState);
    }

    private void initBaseView(Bundle savedInstanceState) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Turns off the toolbar's own title and up arrow, because titleText and leftImage take
            // their places.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        leftImage = (ImageView) findViewById(R.id.left_imbt);
        titleText = (TextView) findViewById(R.id.title_center);
        rightImage = (ImageView) findViewById(R.id.right_imbt);
        rightText = (TextView) findViewById(R.id.right_tv);
        leftImage.setOnClickListener(ActivityLeftClickForwarder.create(this));
        rightImage.setOnClickListener(ActivityRightImgClickForwarder.create(this));
        rightText.setOnClickListener(ActivityClickForwarder.create(this));

        FrameLayout titleContainer = (FrameLayout) findViewById(R.id.content_base_title);
        View titleView = addTitleView(getLayoutInflater(), titleContainer, savedInstanceState);
        // When the subclass returns null, the title container stays empty.
        if (titleView != null) titleContainer.addView(titleView);

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // Runs before the content view exists, and a subclass override replaces the default flags
        // entirely.
        setScrollFlags();

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mContentViewGroup = (FrameLayout) findViewById(R.id.content_base);
        mDefaultProgress = (ProgressBar) findViewById(R.id.base_progress_bar);
        // Created up front so that PROGRESS_TYPE_DIALOG works whenever it is chosen.
        mDialogProgress = new ProgressDialog(this);
        mDialogProgress.setTitle("加载中...");
        // Also disables the pull gesture until a subclass picks PROGRESS_TYPE_DROP_DOWN.
        setProgressType(PROGRESS_TYPE_DEFAULT);

        mContentView = createContentView(getLayoutInflater(), mContentViewGroup, savedInstanceState);
        // The content fills the content area. Nothing is added when the subclass returns null.
        if (mContentView != null) mContentViewGroup.addView(mContentView, params);

        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always lands in onReconnection. The base version only stops the spinner.
                onReconnection();
            }
        });

        // Called last, so the subclass can rely on every view above being in place.
        onActivityStart();
    }

    /**
     * The view put in the content area; BaseListActivity wraps the subclass view with its list.
     */
    View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return addCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Lets the toolbar scroll away with the content and come back on the first scroll down.
     * Subclasses override it (even with an empty body) to keep the toolbar in place.
     */
    public void setScrollFlags() {
        // Casts to AppBarLayout.LayoutParams, so the toolbar must stay a direct child of the
        // AppBarLayout in base_activity.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mToolbar.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        mToolbar.setLayoutParams(params);
    }

    public void setTitle(String title) {
        if (titleText != null) titleText.setText(title);
    }

    /**
     * Shows the right image button with this picture; null hides it.
     */
    public void setRightImg(Drawable drawable) {
        if (rightImage == null) return;
        rightImage.setImageDrawable(drawable);
        // GONE rather than INVISIBLE, so a hidden button takes up no toolbar space.
        rightImage.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the right text button with this text; empty text hides it.
     */
    public void setRightTv(CharSequence text) {
        if (rightText == null) return;
        rightText.setText(text);
        rightText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    // Called by the click forwarders of this package.
    void handleLeftClick(View v) {
        // The left button behaves exactly like the system back key.
        onBackPressed();
    }

    void handleRightImgClick(View v) {
        onRightImgClick(v);
    }

    void handleRightTvClick(View v) {
        onRightTvClick(v);
    }

    /**
     * Right image button tapped; override in the subclass.
     */
    protected void onRightImgClick(View v) {
    }

    /**
     * Right text button tapped; override in the subclass.
     */
    protected void onRightTvClick(View v) {
    }

    private void showSnackbar(String msg) {
        // Anchored to the content area, so the snackbar shows at the bottom of the screen's
        // content.
        Snackbar.make(mContentViewGroup, msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showSucceed(BaseHttpMsg msg) {
        // Only makes the content visible. The progress indicator is not hidden here.
        if (mContentView != null) mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress(boolean show) {
        // Each call acts only on the indicator of the current type. A show(true) and its matching
        // show(false) must therefore happen under the same type, or the first indicator stays up.
        switch (progressType) {
            case PROGRESS_TYPE_DEFAULT:
                // The progress bar takes the place of the content while it shows.
                if (mContentView != null) mContentView.setVisibility(show ? View.GONE : View.VISIBLE);
                mDefaultProgress.setVisibility(show ? View.VISIBLE : View.GONE);
                break;
            case PROGRESS_TYPE_DIALOG:
                if (show) {
                    // Never shown on a finishing screen, whose window can no longer take a dialog.
                    if (!isFinishing()) mDialogProgress.show();
                } else {
                    mDialogProgress.dismiss();
                }
                break;
            case PROGRESS_TYPE_DROP_DOWN:
                // Shows or stops the spinner at the top of the refresh layout.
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
        // Progress is hidden before the error, so the spinner or dialog does not stay up after a
        // failed request.
        showProgress(false);
        if (ifShowError) showSnackbar("连接服务器失败");
    }

    @Override
    public void responseNoAuth() {
        // The login snackbar is anchored to the content area, the same as the error snackbars.
        onNoAuth(mContentViewGroup);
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
        // A subclass that overrides this without calling super must stop the spinner itself, for
        // example through showProgress(false).
        if (progressType == PROGRESS_TYPE_DROP_DOWN) mRefreshLayout.setRefreshing(false);
    }

    /**
     * Pull-to-refresh is only on for PROGRESS_TYPE_DROP_DOWN.
     */
    @Override
    public void setProgressType(int type) {
        progressType = type;
        // For example, PROGRESS_TYPE_DIALOG turns the pull gesture off, while
        // PROGRESS_TYPE_DROP_DOWN turns it on.
        mRefreshLayout.setEnabled(type == PROGRESS_TYPE_DROP_DOWN);
    }

    @Override
    public void showError(boolean show) {
        // Only affects later failures and errors. Snackbars already showing stay.
        this.ifShowError = show;
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed so that its window does not outlive the activity.
        if (mDialogProgress != null && mDialogProgress.isShowing()) mDialogProgress.dismiss();
        super.onDestroy();
    }
}
