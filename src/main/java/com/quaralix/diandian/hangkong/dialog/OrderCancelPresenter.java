/*
 * Drives the cancel control of the order waiting dialog. init attaches a click handler to the
 * cancel text, and each accepted tap sends cancelOrderV2 for the view's order id through the view
 * model's add. On success, the view's callback receives that order id and the dialog is dismissed.
 */
package com.quaralix.diandian.hangkong.dialog;

import android.view.View;

import com.quaralix.diandian.databinding.OrderWaitingDialogBinding;
import com.quaralix.diandian.http.retrofit.ApiService;
import com.huage.http.bean.HttpResult;
import com.huage.ui.base.BaseViewModel;
import com.huage.ui.base.ResultSubscriber;
import com.huage.ui.listener.SafeClickListener;
import com.huage.ui.view.BaseView;

class OrderCancelPresenter extends BaseViewModel<OrderWaitingDialogBinding, OrderWaitingView> {
    OrderCancelPresenter(OrderWaitingDialogBinding binding, OrderWaitingView view) {
        super(binding, view);
    }

    @Override
    protected void init() {
        getmBinding().cancelText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                cancelOrder();
            }
        });
    }

    private void cancelOrder() {
        add(ApiService.ApiServiceFactory.getDianDianServer().cancelOrderV2(getmView().getOrderId()),
                new ResultSubscriber<HttpResult, BaseView>(getmView()) {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        // The callback runs before dismiss, because dismiss unbinds this presenter
                        // and drops the dialog's binding.
                        OrderCancelPresenter.this.getmView().getOrderCanceledCallback().onOrderCanceled(OrderCancelPresenter.this.getmView().getOrderId());
                        OrderCancelPresenter.this.getmView().dismiss();
                    }
                });
    }
}
