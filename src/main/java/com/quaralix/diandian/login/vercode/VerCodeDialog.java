/*
 * Implements the verification-code dialog shown after the phone step. Its constructor inflates the
 * layout, builds a non-cancelable AlertDialog and creates a VerCodeViewModel, whose initData
 * already requests the SMS. The dialog is that model's view: it holds the success callback from
 * show and closes itself on dismiss. Unlike the phone dialog it never rebuilds itself, so once
 * dismissed it cannot be shown again.
 */
package com.quaralix.diandian.login.vercode;

import android.app.Activity;
import android.app.AlertDialog;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quaralix.diandian.R;
import com.quaralix.diandian.databinding.LoginVerCodeDialogBinding;
import com.quaralix.diandian.login.phone.LoginCallback;

public class VerCodeDialog implements VerCodeView {
    private AlertDialog dialog;
    private Activity context;
    private LoginCallback loginCallback;
    private LoginVerCodeDialogBinding binding;
    private VerCodeViewModel viewModel;

    public VerCodeDialog(Activity context, String phone) {
        this.context = context;

        // If inflation returns null, no dialog or view model is created, and show later returns
        // without doing anything.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_login_ver_code, null, false);
        if (binding != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false).setView(binding.getRoot());
            dialog = builder.create();

            viewModel = new VerCodeViewModel(binding, this, phone);
            viewModel.initData();
        }
    }

    @Override
    public void showContent(int contentResourceId) {

    }

    @Override
    public void showTip(String tip) {
        ToastUtils.showLongSafe(tip);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showLongSafe(msg);
    }

    @Override
    public void showProgress(boolean show, int code) {

    }

    @Override
    public void errorRefresh(View view) {

    }

    @Override
    public void noAuth() {

    }

    @Override
    public void onNetChange(boolean netMobile) {
        if (!netMobile) {
            ToastUtils.showLongSafe("请检查网络是否连接");
        }
    }

    @Override
    public Activity getContext() {
        if (context == null) {
            context = ActivityUtils.getTopActivity();
        }
        return context;
    }

    @Override
    public void show(LoginCallback callback) {
        // The callback is kept before the null check, so the view model can read it even if
        // nothing is shown.
        this.loginCallback = callback;
        if (dialog == null){
            return;
        }
        if (!dialog.isShowing()) {
            if (context != null && !context.isDestroyed() &&
                    !context.isFinishing()) {
                dialog.show();
            }
        }
    }

    @Override
    public LoginCallback getLoginCallback() {
        return loginCallback;
    }

    @Override
    public void dismiss() {
        if (viewModel != null) {
            viewModel.unBind();
        }
        // Window work happens only while the owning activity is alive. The dialog reference is
        // dropped after a dismiss, which leaves later show calls doing nothing.
        binding = null;
        if (dialog == null){
            return;
        }
        if (dialog.isShowing()) {
            if (context != null && !context.isDestroyed() &&
                    !context.isFinishing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }
}
