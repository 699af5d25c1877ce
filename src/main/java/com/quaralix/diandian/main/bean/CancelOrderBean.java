/*
 * Carries the server's reply to an order cancellation; fastjson builds it with the no-argument
 * constructor and fills state and phone from their JSON keys through the setters.
 */
package com.quaralix.diandian.main.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.bean.BaseBean;

/**
 * Answer of api/order/cancel. state: 0 cancelled, 1 failed, 2 timed out (the rider may call the
 * service phone, phone).
 */
public class CancelOrderBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so a reply without the state key reads as 0, the cancelled code, rather
     * than as missing.
     */
    @JSONField(name = "state")
    private int state;
    @JSONField(name = "phone")
    private String phone;

    public CancelOrderBean() {
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        return "CancelOrderBean{state=" + state + ", phone='" + phone + "'}";
    }
}
