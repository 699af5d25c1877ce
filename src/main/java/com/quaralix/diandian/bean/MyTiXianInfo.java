package com.quaralix.diandian.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.bean.BaseBean;

import java.math.BigDecimal;

/**
 * One withdrawal request (api/tixianjilu) for the older history screen, MyTiXianHistoryActivity;
 * parsed by fastjson in http.ApiHelper.getTiXianHistoryInfos.
 */
public class MyTiXianInfo extends BaseBean {
    @JSONField(name = "id")
    private BigDecimal id;
    @JSONField(name = "no")
    private String no;
    @JSONField(name = "amount")
    private BigDecimal amount;
    /**
     * Shown as sent, e.g. 审核中.
     */
    @JSONField(name = "status")
    private String status;
    @JSONField(name = "create_time")
    private String create_time;

    /**
     * fastjson builds the object through this constructor before calling the setters.
     */
    public MyTiXianInfo() {
    }

    public BigDecimal getId() {
        return id;
    }

    public void setId(BigDecimal id) {
        this.id = id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    @Override
    public String toString() {
        return "MyTiXianInfo{" +
                "id=" + id +
                ", no='" + no + '\'' +
                ", amount=" + amount +
                ", status='" + status + '\'' +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}
