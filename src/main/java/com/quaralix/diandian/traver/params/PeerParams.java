/*
 * Join request carrying three numbers: the trip id, how the rider joins and how many people come
 * along. All three are BigDecimal, so an unset one stays null rather than 0, and each is
 * serialised under its JSONField name.
 */
package com.quaralix.diandian.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.params.BaseParams;

import java.math.BigDecimal;

/**
 * Joins a trip (api/order/confirmPeer).
 */
public class PeerParams extends BaseParams {
    /**
     * The trip id, TraverBean.getId().
     */
    @JSONField(name = "id")
    private BigDecimal id;
    /**
     * 1 拼车, 2 包车, 3 寄货.
     */
    @JSONField(name = "actionCode")
    private BigDecimal actionCode;
    /**
     * Passengers for 拼车; 0 for 包车 and 寄货.
     */
    @JSONField(name = "people")
    private BigDecimal people;

    /**
     * Params are sent through getMapParams(); properties left null are not sent.
     */
    public PeerParams() {
    }

    /**
     * Stores the values as given, in the order id, actionCode, people; all three arguments are
     * BigDecimal, so mixing up their order still compiles.
     */
    public PeerParams(BigDecimal id, BigDecimal actionCode, BigDecimal people) {
        this.id = id;
        this.actionCode = actionCode;
        this.people = people;
    }

    public BigDecimal getId() {
        return id;
    }

    public void setId(BigDecimal id) {
        this.id = id;
    }

    public BigDecimal getActionCode() {
        return actionCode;
    }

    public void setActionCode(BigDecimal actionCode) {
        this.actionCode = actionCode;
    }

    public BigDecimal getPeople() {
        return people;
    }

    public void setPeople(BigDecimal people) {
        this.people = people;
    }

    @Override
    public String toString() {
        // Log text listing all three fields, with null where one is unset.
        return "PeerParams{" +
                "id=" + id +
                ", actionCode=" + actionCode +
                ", people=" + people +
                '}';
    }
}
