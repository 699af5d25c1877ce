/*
 * Mutable holder for one order id; the primitive int starts at 0, the value that means no order
 * yet, and setOrderId replaces it.
 */
package com.quaralix.diandian.main.bean;

import com.quaralix.diandian.base.bean.BaseBean;

/**
 * The order the main screen is following; orderId is 0 until an order is created.
 */
public class OrderInfoBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private int orderId;

    public OrderInfoBean() {
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return "OrderInfoBean{orderId=" + orderId + "}";
    }
}
