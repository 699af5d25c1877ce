package com.quaralix.diandian.menuActivity.invoice;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.bean.BaseBean;

import java.math.BigDecimal;

/**
 * An order that can still be invoiced (api/order/noinvoice), read by fastjson. The server sends
 * the same record as the trip history; the invoice list reads these of its keys.
 */
public class InvoiceBean extends BaseBean {
    @JSONField(name = "id")
    private BigDecimal id;
    @JSONField(name = "orderNo")
    private String orderNo;
    /**
     * The service type.
     */
    @JSONField(name = "type")
    private BigDecimal type;
    @JSONField(name = "real_pay")
    private String real_pay;
    @JSONField(name = "create_time")
    private String create_time;
    @JSONField(name = "reservation_address")
    private String reservation_address;
    @JSONField(name = "destination")
    private String destination;

    /**
     * fastjson builds the object through this constructor before calling the setters.
     */
    public InvoiceBean() {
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

    public String getReal_pay() {
        return real_pay;
    }

    public void setReal_pay(String real_pay) {
        this.real_pay = real_pay;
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

    @Override
    public String toString() {
        return "InvoiceBean{" +
                "id=" + id +
                ", orderNo='" + orderNo + '\'' +
                ", type=" + type +
                ", real_pay='" + real_pay + '\'' +
                ", create_time='" + create_time + '\'' +
                ", reservation_address='" + reservation_address + '\'' +
                ", destination='" + destination + '\'' +
                '}';
    }
}
