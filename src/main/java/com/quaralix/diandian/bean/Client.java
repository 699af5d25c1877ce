/*
 * Maps the member JSON's id and company onto Java fields through fastjson, with no logic beyond
 * getters, setters and toString.
 */
package com.quaralix.diandian.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.bean.BaseBean;

import java.math.BigDecimal;

/**
 * The signed-in member (api/member) as the older screens (BaseActivity, MainActivity) hold it.
 */
public class Client extends BaseBean {
    /**
     * A BigDecimal keeps the id exact; compare ids with compareTo, because equals also compares
     * scale, so 1 and 1.0 are not equal.
     */
    @JSONField(name = "id")
    private BigDecimal id;
    /**
     * The member's company; MainActivity tests it against the text "null".
     */
    @JSONField(name = "company")
    private String company;

    /**
     * fastjson builds the object through this constructor before calling the setters.
     */
    public Client() {
    }

    public BigDecimal getId() {
        return id;
    }

    public void setId(BigDecimal id) {
        this.id = id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    @Override
    public String toString() {
        // A null company prints as 'null' in quotes, the same as the text "null", so the log
        // cannot tell the two apart.
        return "Client{" +
                "id=" + id +
                ", company='" + company + '\'' +
                '}';
    }
}
