/*
 * Carries a bank's id and name as fastjson reads them from JSON.
 */
package com.quaralix.diandian.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.bean.BaseBean;

/**
 * A bank of api/banks; passed back from the bank chooser as a Serializable "bankInfo".
 */
public class BankInfo extends BaseBean {
    /**
     * Fixed so a serialized copy still reads back after compatible field changes; otherwise the
     * JVM derives the value from the class shape.
     */
    private static final long serialVersionUID = 1L;

    @JSONField(name = "id")
    private String id;
    @JSONField(name = "bankName")
    private String bankName;

    public BankInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    @Override
    public String toString() {
        // Prints both fields; one absent from the JSON shows as 'null'.
        return "BankInfo{id='" + id + "', bankName='" + bankName + "'}";
    }
}
