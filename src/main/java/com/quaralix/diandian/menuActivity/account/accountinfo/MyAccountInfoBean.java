/*
 * Holds one account-statement entry as fastjson maps it. Each field is bound to its JSON key by
 * @JSONField and filled through the no-argument constructor and the setters. Numbers are kept as
 * BigDecimal and the time as the server's string, and toString prints every field.
 */
package com.quaralix.diandian.menuActivity.account.accountinfo;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.bean.BaseBean;

import java.math.BigDecimal;

/**
 * One line of the account statement (api/accountlog), read by fastjson.
 */
public class MyAccountInfoBean extends BaseBean {
    /**
     * BigDecimal keeps the id exactly as sent, without the rounding a double would add to large
     * values.
     */
    @JSONField(name = "id")
    private BigDecimal id;
    /**
     * Signed: top-ups positive, payments and withdrawals negative.
     */
    @JSONField(name = "amount")
    private BigDecimal amount;
    /**
     * 流水号.
     */
    @JSONField(name = "no")
    private String no;
    /**
     * Kept as the server's string; no date parsing happens in this class.
     */
    @JSONField(name = "create_time")
    private String create_time;
    /**
     * Starts as "", so a line sent without a remark reads as empty, not null.
     */
    @JSONField(name = "remark")
    private String remark = "";

    /**
     * fastjson builds the object through this constructor before calling the setters.
     */
    public MyAccountInfoBean() {
    }

    public BigDecimal getId() {
        return id;
    }

    public void setId(BigDecimal id) {
        this.id = id;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Unlike the field's "" default, this accepts null, so getRemark can still return null after a
     * null is set.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        return "MyAccountInfoBean{" +
                "id=" + id +
                ", amount=" + amount +
                ", no='" + no + '\'' +
                ", create_time='" + create_time + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
