/*
 * Holds one history order as fastjson maps it. Each field is bound to a server key by @JSONField
 * and filled through the no-argument constructor and the setters. Ids, codes, amounts and fees are
 * BigDecimal, while real_pay, create_time and the two addresses stay strings exactly as received.
 * toString lists all fifteen fields.
 */
package com.quaralix.diandian.menuActivity.historyorder;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.bean.BaseBean;

import java.math.BigDecimal;

/**
 * A finished order in the trip history (api/order/myOrder), read by fastjson. The keys keep the
 * server's snake_case, hence getters like getReal_pay().
 */
public class HistoryOrderBean extends BaseBean {
    /**
     * A missing id key leaves this null, so callers that need an int from intValue() must check
     * for null first.
     */
    @JSONField(name = "id")
    private BigDecimal id;
    @JSONField(name = "orderNo")
    private String orderNo;
    /**
     * The service type (1 专车 ... 8 UCAR).
     */
    @JSONField(name = "type")
    private BigDecimal type;
    /**
     * A number as sent by the server; no meaning is given to its values in this class.
     */
    @JSONField(name = "status")
    private BigDecimal status;
    /**
     * real_pay is a String while amount is a BigDecimal, so the two can't be compared or added
     * without parsing real_pay first.
     */
    @JSONField(name = "real_pay")
    private String real_pay;
    @JSONField(name = "amount")
    private BigDecimal amount;
    @JSONField(name = "create_time")
    private String create_time;
    @JSONField(name = "reservation_address")
    private String reservation_address;
    @JSONField(name = "destination")
    private String destination;
    /**
     * Kilometres.
     */
    @JSONField(name = "distance")
    private BigDecimal distance;
    /**
     * Each extra charge is a separate BigDecimal and is null when its key is absent, so a sum of
     * remote_fee, road_toll and other_charges has to check each one.
     */
    @JSONField(name = "remote_fee")
    private BigDecimal remote_fee;
    @JSONField(name = "road_toll")
    private BigDecimal road_toll;
    @JSONField(name = "other_charges")
    private BigDecimal other_charges;
    /**
     * null when the response has no score key.
     */
    @JSONField(name = "score")
    private BigDecimal score;
    /**
     * The rider's evaluation text.
     */
    @JSONField(name = "content")
    private String content;

    /**
     * fastjson builds the object through this constructor before calling the setters.
     */
    public HistoryOrderBean() {
    }

    public BigDecimal getId() {
        return id;
    }

    public void setId(BigDecimal id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public BigDecimal getType() {
        return type;
    }

    public void setType(BigDecimal type) {
        this.type = type;
    }

    public BigDecimal getStatus() {
        return status;
    }

    public void setStatus(BigDecimal status) {
        this.status = status;
    }

    /**
     * Returned as the raw string, with no formatting or rounding; "23.50" comes back as "23.50".
     */
    public String getReal_pay() {
        return real_pay;
    }

    public void setReal_pay(String real_pay) {
        this.real_pay = real_pay;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getReservation_address() {
        return reservation_address;
    }

    public void setReservation_address(String reservation_address) {
        this.reservation_address = reservation_address;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public BigDecimal getDistance() {
        return distance;
    }

    public void setDistance(BigDecimal distance) {
        this.distance = distance;
    }

    public BigDecimal getRemote_fee() {
        return remote_fee;
    }

    public void setRemote_fee(BigDecimal remote_fee) {
        this.remote_fee = remote_fee;
    }

    public BigDecimal getRoad_toll() {
        return road_toll;
    }

    public void setRoad_toll(BigDecimal road_toll) {
        this.road_toll = road_toll;
    }

    public BigDecimal getOther_charges() {
        return other_charges;
    }

    public void setOther_charges(BigDecimal other_charges) {
        this.other_charges = other_charges;
    }

    public BigDecimal getScore() {
        return score;
    }

    public void setScore(BigDecimal score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Null fields print as the word null, and string fields are wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "HistoryOrderBean{" +
                "id=" + id +
                ", orderNo='" + orderNo + '\'' +
                ", type=" + type +
                ", status=" + status +
                ", real_pay='" + real_pay + '\'' +
                ", amount=" + amount +
                ", create_time='" + create_time + '\'' +
                ", reservation_address='" + reservation_address + '\'' +
                ", destination='" + destination + '\'' +
                ", distance=" + distance +
                ", remote_fee=" + remote_fee +
                ", road_toll=" + road_toll +
                ", other_charges=" + other_charges +
                ", score=" + score +
                ", content='" + content + '\'' +
                '}';
    }
}
