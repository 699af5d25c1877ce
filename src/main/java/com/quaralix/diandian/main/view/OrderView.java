/*
 * Callbacks for each stage of an order: input, creation with its id, cancellation, driver
 * acceptance, waiting, start, arrival with payment info, and payment.
 */
package com.quaralix.diandian.main.view;

import com.quaralix.diandian.main.bean.OrderDriver;
import com.quaralix.diandian.main.bean.PayInfoBean;

public interface OrderView {
    void onOrderInput();
    void onOrderInputCompleted();
    void onOrderCreated(int orderId);
    void onOrderCanceled();
    void onOrderReceived(OrderDriver orderDriver);
    void onOrderWaiting();
    void onOrderStart();
    void onOrderArrived(PayInfoBean info);
    void onOrderPaid();
}
