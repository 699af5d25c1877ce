/*
 * Shows a non-cancelable waiting dialog for one order and acts as the view for
 * OrderCancelPresenter, which turns a tap on the cancel text into a cancel request. show stores
 * the caller's callback and rebuilds the dialog and presenter if an earlier dismiss tore them
 * down. On success, the presenter reads the order id and callback back through OrderWaitingView
 * and then calls dismiss. Most BaseView hooks are empty; tips, toasts and the no-network notice
 * all become long toasts.
 */
package com.quaralix.diandian.hangkong.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quaralix.diandian.R;
import com.quaralix.diandian.databinding.OrderWaitingDialogBinding;

public class OrderWaitingDialog implements OrderWaitingView {

    private Activity activity;
    private OrderWaitingDialogBinding binding;
    private AlertDialog dialog;
    private int orderId;
    private OrderCanceledCallback callback;
    private OrderCancelPresenter presenter;

    public OrderWaitingDialog(Activity activity, int orderId) {
        this.activity = activity;
        this.orderId = orderId;
        initDialog();
    }

    /**
     * Reuses an existing binding but always creates a new dialog and presenter. Because
     * setCancelable(false) is set, back presses and outside taps do not close the dialog.
     */
    private void initDialog() {
        //加载布局文件
        if (binding == null)
            binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_order_waiting, null, false);
        if (binding != null) {
            //获取builder
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            //设置builder
            builder.setCancelable(false)
                    .setView(binding.getRoot());
            //创建对话框
            dialog = builder.create();
            //绑定
            presenter = new OrderCancelPresenter(binding, this);
            presenter.init();

        }
    }

    @Override
    public void showContent(int i) {
    }

    @Override
    public void showTip(String s) {
        ToastUtils.showLongSafe(s);
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showLongSafe(s);
    }

    @Override
    public void showProgress(boolean b, int i) {

    }

    @Override
    public void errorRefresh(View view) {
    }

    @Override
    public void noAuth() {
    }

    @Override
    public void onNetChange(boolean hasNet) {
        if (!hasNet)
            ToastUtils.showLongSafe("请检查网络是否连接");
    }

    @Override
    public Context getContext() {
        // The activity given at construction is used when present. Only when it is null does this
        // fall back to the top activity, which is then kept for later calls.
        if (activity == null)
            activity = ActivityUtils.getTopActivity();
        return activity;
    }

    @Override
    public void show(OrderCanceledCallback canceledCallback) {
        this.callback = canceledCallback;
        // A dismiss clears the binding and unbinds the presenter, so the dialog is built again.
        if (dialog == null || binding == null)
            initDialog();
        // Calling show while already showing does nothing, and nothing is shown into a destroyed
        // or finishing activity.
        if (dialog != null && !dialog.isShowing())
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing())
                dialog.show();
    }

    @Override
    public void dismiss() {
        if (presenter != null)
            presenter.unBind();
        binding = null;
        // The binding is dropped even when the window is not closed. dialog is set to null only
        // after a real dismiss, so if the activity was finishing, the old dialog object remains.
        // The next show still rebuilds it, because binding is null.
        if (dialog != null && dialog.isShowing())
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                dialog.dismiss();
                dialog = null;
            }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public int getOrderId() {
        return orderId;
    }

    @Override
    public OrderCanceledCallback getOrderCanceledCallback() {
        return callback;
    }

    public interface OrderCanceledCallback {
        void onOrderCanceled(int orderId);
    }
}
