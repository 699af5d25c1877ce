/*
 * Bundles an order id, a nickname and a phone number into one Serializable object so they travel
 * together between screens; all three can be set through the constructor or the setters.
 */
package com.quaralix.diandian.bean;

import java.io.Serializable;

/**
 * The order to evaluate and its driver, handed to the evaluation screen as the Serializable
 * "myEvaluateInfo". phone is the driver's, already decrypted.
 */
public class MyEvaluateInfo implements Serializable {
    /**
     * Fixed so a serialized copy still reads back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * An int, so an id beyond Integer.MAX_VALUE cannot be held.
     */
    private int orderId;
    private String nickName;
    private String phone;

    public MyEvaluateInfo() {
    }

    public MyEvaluateInfo(int orderId, String nickName, String phone) {
        this.orderId = orderId;
        this.nickName = nickName;
        this.phone = phone;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        // Leaves phone out, so logging the object does not print the number.
        return "MyEvaluateInfo{orderId=" + orderId + ", nickName='" + nickName + "'}";
    }
}
