package com.quaralix.diandian.hangkong.dialog;

import android.content.Context;

import com.huage.ui.view.BaseView;

/**
 * Lets OrderCancelPresenter reach the waiting dialog for its context, order id and cancel
 * callback, and close it after a cancel succeeds.
 */
public interface OrderWaitingView extends BaseView {

    Context getContext();

    void show(OrderWaitingDialog.OrderCanceledCallback canceledCallback);

    void dismiss();

    int getOrderId();

    OrderWaitingDialog.OrderCanceledCallback getOrderCanceledCallback();
}
