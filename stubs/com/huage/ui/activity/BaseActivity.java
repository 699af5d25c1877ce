// Stand-in for the huage framework's com.huage.ui.activity.BaseActivity (not served): a screen
// built in code as a toolbar over a content area; the subclass layout (getLayoutId) is inflated
// into the content area through data binding, then initViews, the view model and onActivityStart
// follow.
package com.huage.ui.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.huage.ui.bean.ActionBarBean;
import com.huage.ui.databinding.ActivityBaseBinding;
import com.huage.ui.view.BaseActivityView;
import com.huage.ui.viewmodel.BaseViewModel;

public abstract class BaseActivity extends BaseMvvmActivity implements BaseActivityView {
    private static final String BACK_ARROW = "\u2190";

    /** The frame: toolbar and content area. */
    protected ActivityBaseBinding mBaseBinding;
    /** The binding of getLayoutId()'s layout, under the three names subclasses use. */
    protected ViewDataBinding mContentBinding;
    protected ViewDataBinding mBinding;
    protected ViewDataBinding binding;

    private BaseViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseBinding = ActivityBaseBinding.create(this);
        setContentView(mBaseBinding.getRoot());
        mBaseBinding.leftText.setOnClickListener(this::onLeftClick);
        mBaseBinding.rightText.setOnClickListener(this::onRightClick);
        mBaseBinding.contentLayout.stateView.setOnRetryListener(this::errorRefresh);
        if (getTitle() != null) mBaseBinding.titleText.setText(getTitle());

        mContentBinding = createContentBinding(mBaseBinding.contentLayout.contentContainer);
        mBinding = mContentBinding;
        binding = mContentBinding;

        initViews();
        mViewModel = initViewModel();
        onActivityStart(savedInstanceState);
    }

    /** The layout of this screen's content. */
    protected abstract int getLayoutId();

    /** Inflates getLayoutId() into container and returns its binding. */
    protected ViewDataBinding createContentBinding(ViewGroup container) {
        int layoutId = getLayoutId();
        if (layoutId == 0) return null;
        return DataBindingUtil.inflate(getLayoutInflater(), layoutId, container, true);
    }

    /** Called once the views exist, before the view model is made. */
    protected void initViews() {
    }

    /** The view model; by default createViewModel(). */
    protected BaseViewModel initViewModel() {
        return createViewModel();
    }

    protected BaseViewModel createViewModel() {
        return null;
    }

    protected abstract void onActivityStart(Bundle savedInstanceState);

    public BaseViewModel getmViewModel() {
        return mViewModel;
    }

    @Override
    public AppCompatActivity getmActivity() {
        return this;
    }

    public void showToolbar(boolean show) {
        mBaseBinding.toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Shows the toolbar with this title and the back arrow. */
    public void setActionBarBean(int titleRes) {
        setActionBarBean(new ActionBarBean(getString(titleRes), null, null, null));
    }

    public void setActionBarBean(ActionBarBean bean) {
        showToolbar(true);
        mBaseBinding.titleText.setText(bean.getTitle());
        Drawable left = bean.getLeftDrawable();
        if (left != null) {
            mBaseBinding.leftText.setText("");
            mBaseBinding.leftText.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
        } else {
            mBaseBinding.leftText.setText(BACK_ARROW);
            mBaseBinding.leftText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        Drawable right = bean.getRightDrawable();
        boolean hasRight = !TextUtils.isEmpty(bean.getRightText()) || right != null;
        mBaseBinding.rightText.setVisibility(hasRight ? View.VISIBLE : View.GONE);
        mBaseBinding.rightText.setText(bean.getRightText());
        mBaseBinding.rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
    }

    /** The toolbar's back control; finishes the screen. */
    protected void onLeftClick(View v) {
        finish();
    }

    /** The toolbar's right-hand control. */
    protected void onRightClick(View v) {
    }

    /** Sets view's margins in pixels (when its layout params take margins). */
    protected void setMargins(View view, int left, int top, int right, int bottom) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    @Override
    public void showContent(int type) {
        mBaseBinding.contentLayout.stateView.show(type);
    }

    @Override
    public void showTip(String tip) {
        if (!TextUtils.isEmpty(tip)) Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(boolean show, int type) {
        showProgress(show);
    }

    /** The error view was tapped: shows loading; subclasses then reload. */
    @Override
    public void errorRefresh(View view) {
        showContent(CONTENT_LOADING);
    }

    @Override
    public void noAuth() {
        showTip("登录已失效，请重新登录");
    }

    @Override
    public void onNetChange(boolean hasNet) {
        if (!hasNet) showTip("网络不可用，请检查网络连接");
    }

    @Override
    protected void onDestroy() {
        if (mViewModel != null) mViewModel.unBind();
        super.onDestroy();
    }
}
