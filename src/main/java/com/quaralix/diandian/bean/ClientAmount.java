/*
 * Holds the balance that fastjson reads from the ye key.
 */
package com.quaralix.diandian.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.bean.BaseBean;

/**
 * The member's account balance (api/member/amount), ye in yuan.
 */
public class ClientAmount extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * A double, so arithmetic on it can show binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004; format the value before display.
     */
    @JSONField(name = "ye")
    private double ye; // 余额

    public ClientAmount() {
    }

    public double getYe() {
        return ye;
    }

    public void setYe(double ye) {
        this.ye = ye;
    }

    @Override
    public String toString() {
        return "ClientAmount{ye=" + ye + "}";
    }
}
