/*
 * Implements the phone-number login dialog. It inflates a data-bound layout into a non-cancelable
 * AlertDialog and hands the binding to a LoginViewModel, which handles input and opens the
 * verification-code step. The dialog acts as that model's view: it shows tips and toasts, holds
 * the callback passed to show, and tears itself down on dismiss. Showing and dismissing only touch
 * the window while the owning activity is neither destroyed nor finishing.
 */
package com.quaralix.diandian.login.phone;

import android.app.Activity;
import android.app.AlertDialog;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quaralix.diandian.R;
import com.quaralix.diandian.databinding.DialogLoginPhoneBinding;

public class LoginDialog implements LoginView{
    AlertDialog dialog;
    Activity context;
    private LoginCallback loginCallback;
    DialogLoginPhoneBinding binding;
    LoginViewModel viewModel;

    public LoginDialog(Activity context){
        this.context = context;
        initDialog();
    }

    /**
     * Runs again from show once dismiss has cleared binding and dialog, re-inflating the layout
     * and creating a fresh dialog and view model.
     */
    private void initDialog() {
        if (binding == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_login_phone, null, false);
        }
        if (binding != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false).setView(binding.getRoot());
            dialog = builder.create();

            viewModel = new LoginViewModel(binding, this);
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

    /**
     * Falls back to the current top activity only when no activity was given.
     */
    @Override
    public Activity getContext() {
        if (context == null) {
            context = ActivityUtils.getTopActivity();
        }
        return context;
    }

    @Override
    public LoginCallback getLoginCallback() {
        return loginCallback;
    }

    @Override
    public void show(LoginCallback callback) {
        // The callback is stored even when the dialog cannot be shown, so the view model can still
        // read it later.
        this.loginCallback = callback;
        if (dialog==null){
            initDialog();
        }
        if (dialog != null && !dialog.isShowing()) {
            if (context != null && !context.isDestroyed() &&
                    !context.isFinishing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void dismiss() {
        if (viewModel != null) {
            viewModel.unBind();
        }
        binding = null;
        // The reference is cleared only after a real dismiss. If the dialog is not showing or the
        // activity is gone, the reference stays and the next show will not rebuild it.
        if (dialog != null && dialog.isShowing()) {
            if (context != null && !context.isDestroyed() &&
                    !context.isFinishing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    public boolean isShowing(){
        if (dialog != null && dialog.isShowing()) {
            return true;
        }else {
            return false;
        }
    }
}
