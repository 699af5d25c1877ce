/*
 * Models one fare quote for a route; fastjson fills the type, the sharing flag and the amounts
 * from the server's reply, and distance and time may be overwritten later through their setters.
 * The amounts are plain doubles and carry no currency or rounding of their own.
 */
package com.quaralix.diandian.main.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.bean.BaseBean;

/**
 * One fare quote (api/order/calamount, api/zxLine/getzxLinePrice). typeId names the car type the
 * quote is for, pdFlag whether it is shared (1) or booked whole (0). distance and time are the
 * trip's, set from the order params when the quote is shown in detail.
 */
public class OrderAmountBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so a quote without typeId reads as 0.
     */
    @JSONField(name = "typeId")
    private int typeId;
    /**
     * A primitive int, so a quote without pdFlag reads as 0, which is the booked-whole value.
     */
    @JSONField(name = "pdFlag")
    private int pdFlag;
    /**
     * Stored as the server sent it; nothing here derives it from the base, distance and time parts
     * or checks it against them.
     */
    @JSONField(name = "totalAmount")
    private double totalAmount;
    @JSONField(name = "baseAmount")
    private double baseAmount;
    @JSONField(name = "distanceAmount")
    private double distanceAmount;
    @JSONField(name = "timeAmount")
    private double timeAmount;
    /**
     * A double here while time is a String, so the two trip values are kept in different forms.
     */
    @JSONField(name = "distance")
    private double distance;
    /**
     * A String like OrderMapParams.time; a number in the JSON reads as its text.
     */
    @JSONField(name = "time")
    private String time;

    public OrderAmountBean() {
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getPdFlag() {
        return pdFlag;
    }

    public void setPdFlag(int pdFlag) {
        this.pdFlag = pdFlag;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getBaseAmount() {
        return baseAmount;
    }

    public void setBaseAmount(double baseAmount) {
        this.baseAmount = baseAmount;
    }

    public double getDistanceAmount() {
        return distanceAmount;
    }

    public void setDistanceAmount(double distanceAmount) {
        this.distanceAmount = distanceAmount;
    }

    public double getTimeAmount() {
        return timeAmount;
    }

    public void setTimeAmount(double timeAmount) {
        this.timeAmount = timeAmount;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * Replaces any distance fastjson read from the quote, so whichever value is set last is the
     * one kept.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getTime() {
        return time;
    }

    /**
     * Takes text, so a numeric time has to be turned into a String before it is set; passing null
     * clears it.
     */
    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "OrderAmountBean{" +
                "typeId=" + typeId +
                ", pdFlag=" + pdFlag +
                ", totalAmount=" + totalAmount +
                ", baseAmount=" + baseAmount +
                ", distanceAmount=" + distanceAmount +
                ", timeAmount=" + timeAmount +
                ", distance=" + distance +
                ", time='" + time + '\'' +
                '}';
    }
}
