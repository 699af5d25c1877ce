/*
 * Shows a non-cancelable alert dialog with the purchased member info, built from a data-bound
 * layout whose MemberDialogViewModel reads the info back through getUcarMemberInfoBean. The
 * constructor inflates the layout and wires the dialog and view model at once. show and dismiss
 * act only while the activity is neither finishing nor destroyed. dismiss unbinds the view model
 * and drops the binding, and a later show rebuilds the dialog when it was cleared.
 */
package com.quaralix.diandian.ucar.memberdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quaralix.diandian.R;
import com.quaralix.diandian.databinding.UcarMemberDialogBinding;
import com.quaralix.diandian.ucar.bean.UcarMemberInfoBean;

public class MemberDialog implements MemberDialogView {

    AlertDialog dialog;
    Activity activity;
    MemberDialogViewModel viewModel;
    UcarMemberDialogBinding binding;
    UcarMemberInfoBean memberInfo;

    public MemberDialog(Activity activity, UcarMemberInfoBean memberInfo) {
        this.activity = activity;
        this.memberInfo = memberInfo;
        initDialog();
    }

    private void initDialog() {
        // Reuses a binding kept from an earlier build; dismiss sets it to null, so a rebuild
        // inflates a fresh layout.
        if (binding == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_ucar_member, null, false);
        }
        if (binding != null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setCancelable(false)
                    .setView(binding.getRoot());
            dialog = dialogBuilder.create();
            // A new view model is made on each build, and its init puts itself and the member info
            // into the layout.
            viewModel = new MemberDialogViewModel(binding, this);
            viewModel.init();
        }
    }


    @Override
    public void showContent(int type) {

    }

    @Override
    public void showTip(String tip) {
        ToastUtils.showLongSafe(tip);
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showLongSafe(text);
    }

    @Override
    public void showProgress(boolean show, int type) {

    }

    @Override
    public void errorRefresh(View view) {

    }

    @Override
    public void noAuth() {

    }

    @Override
    public void onNetChange(boolean havenet) {
        if (!havenet) {
            ToastUtils.showLongSafe("请检查网络是否连接");
        }
    }

    @Override
    public Activity getContext() {
        // Falls back to the top activity only when none was given.
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
        return activity;
    }

    @Override
    public void show() {
        if (dialog == null) {
            initDialog();
        }
        if (dialog != null) {
            // Showing a dialog on a finishing or destroyed activity can fail with a window error,
            // so such calls are dropped, and a dialog already showing is not shown twice.
            if (!dialog.isShowing() && activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    @Override
    public UcarMemberInfoBean getUcarMemberInfoBean() {
        return memberInfo;
    }

    @Override
    public void dismiss() {
        if (viewModel != null) {
            viewModel.unBind();
        }
        // The binding is cleared even when the dialog is not dismissed; dialog is set to null only
        // after a real dismiss, so otherwise show keeps reusing the existing dialog.
        binding = null;
        if (dialog != null) {
            if (dialog.isShowing() && activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    public boolean isShowing() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        }
        return false;
    }
}
