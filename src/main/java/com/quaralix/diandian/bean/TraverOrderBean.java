/*
 * Holds one order record read from JSON through fastjson key mappings. Identifiers, gender and
 * type are BigDecimal; person and route details and the start and end times are strings. Data
 * enters through the constructor or setters and leaves through getters. Every getter returns the
 * stored value except the two time getters, which reformat through DateTimeUtils on each call
 * while the fields keep the raw text.
 */
package com.quaralix.diandian.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.bean.BaseBean;
import com.quaralix.diandian.utils.DateTimeUtils;

import java.math.BigDecimal;

/**
 * 顺风车订单信息
 */
public class TraverOrderBean extends BaseBean{
    /**
     * Numeric ids are BigDecimal, so comparing them needs compareTo when scale can differ: new
     * BigDecimal("5").equals(new BigDecimal("5.0")) is false, while compareTo returns 0.
     */
    @JSONField(name = "logId")
    private BigDecimal logId;
    @JSONField(name = "nickName")
    private String nickName;

    @JSONField(name = "headPortrait")
    private String headPortrait;

    @JSONField(name = "phone")
    private String phone;

    @JSONField(name = "gender")
    private BigDecimal gender;

    @JSONField(name = "driverId")
    private BigDecimal driverId;

    @JSONField(name = "orderId")
    private BigDecimal orderId;

    @JSONField(name = "orderType")
    private BigDecimal orderType;

    @JSONField(name = "customerRecordId")
    private BigDecimal customerRecordId;

    @JSONField(name = "reservationAddress")
    private String reservationAddress;

    @JSONField(name = "destination")
    private String destination;

    /**
     * Stored exactly as received; only getTimeStart reformats it, so toString shows this raw form.
     */
    @JSONField(name = "timeStart")
    private String timeStart;

    @JSONField(name = "timeEnd")
    private String timeEnd;

    /**
     * Lets fastjson instantiate the bean before filling it; every field starts null, so both time
     * getters return null until a value is set.
     */
    public TraverOrderBean() {
    }


    /**
     * Thirteen arguments with runs of the same type, such as driverId, orderId, orderType and
     * customerRecordId; swapped values of one type still compile, so callers must follow the
     * declared order.
     */
    public TraverOrderBean(BigDecimal logId, String nickName, String headPortrait, String phone, BigDecimal gender, BigDecimal driverId, BigDecimal orderId, BigDecimal orderType, BigDecimal customerRecordId, String reservationAddress, String destination, String timeStart, String timeEnd) {
        this.logId = logId;
        this.nickName = nickName;
        this.headPortrait = headPortrait;
        this.phone = phone;
        this.gender = gender;
        this.driverId = driverId;
        this.orderId = orderId;
        this.orderType = orderType;
        this.customerRecordId = customerRecordId;
        this.reservationAddress = reservationAddress;
        this.destination = destination;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
    }

    public BigDecimal getLogId() {
        return logId;
    }

    public void setLogId(BigDecimal logId) {
        this.logId = logId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public BigDecimal getGender() {
        return gender;
    }

    public void setGender(BigDecimal gender) {
        this.gender = gender;
    }

    public BigDecimal getDriverId() {
        return driverId;
    }

    public void setDriverId(BigDecimal driverId) {
        this.driverId = driverId;
    }

    public BigDecimal getOrderId() {
        return orderId;
    }

    public void setOrderId(BigDecimal orderId) {
        this.orderId = orderId;
    }

    public BigDecimal getOrderType() {
        return orderType;
    }

    public void setOrderType(BigDecimal orderType) {
        this.orderType = orderType;
    }

    public BigDecimal getCustomerRecordId() {
        return customerRecordId;
    }

    public void setCustomerRecordId(BigDecimal customerRecordId) {
        this.customerRecordId = customerRecordId;
    }

    public String getReservationAddress() {
        return reservationAddress;
    }

    public void setReservationAddress(String reservationAddress) {
        this.reservationAddress = reservationAddress;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * A null value is returned as is, without calling DateTimeUtils; otherwise the stored text
     * goes to DateTimeUtils.forPattern and the result is rendered with the pattern MM-dd HH:mm on
     * every call. Setter and getter therefore do not round-trip, and since fastjson serializes
     * through getters, writing this bean back out sends the short form.
     */
    public String getTimeStart() {
        return timeStart != null ? DateTimeUtils.forPattern(timeStart).toString("MM-dd HH:mm") : timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    /**
     * Same handling as getTimeStart: null passes through, and any other value is re-rendered with
     * MM-dd HH:mm, so how malformed text behaves is decided by DateTimeUtils.
     */
    public String getTimeEnd() {
        return timeEnd != null ? DateTimeUtils.forPattern(timeEnd).toString("MM-dd HH:mm") : timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }


    /**
     * Prints the raw stored times rather than the getters' formatted form, so log output and
     * getter results differ for the same object.
     */
    @Override
    public String toString() {
        return "TraverOrderBean{" +
                "logId=" + logId +
                ", nickName='" + nickName + '\'' +
                ", headPortrait='" + headPortrait + '\'' +
                ", phone='" + phone + '\'' +
                ", gender=" + gender +
                ", driverId=" + driverId +
                ", orderId=" + orderId +
                ", orderType=" + orderType +
                ", customerRecordId=" + customerRecordId +
                ", reservationAddress='" + reservationAddress + '\'' +
                ", destination='" + destination + '\'' +
                ", timeStart='" + timeStart + '\'' +
                ", timeEnd='" + timeEnd + '\'' +
                '}';
    }
}
