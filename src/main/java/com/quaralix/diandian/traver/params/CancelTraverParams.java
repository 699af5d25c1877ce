/*
 * Request form with the single field id, which fastjson serialises under the name in its JSONField
 * annotation, so the Java name can change but the annotation fixes the key.
 */
package com.quaralix.diandian.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.params.BaseParams;

import java.math.BigDecimal;

/**
 * Cancels one of my open trips (api/order/shunFengCheCancel): the publisher cancels the trip, a
 * rider who joined leaves it.
 */
public class CancelTraverParams extends BaseParams {
    /**
     * The trip id, ExecutionTraverBean.getId().
     */
    @JSONField(name = "id")
    private BigDecimal id;

    /**
     * Params are sent through getMapParams(); properties left null are not sent.
     */
    public CancelTraverParams() {
    }

    /**
     * Builds the request in one step from the trip id.
     */
    public CancelTraverParams(BigDecimal id) {
        this.id = id;
    }

    public BigDecimal getId() {
        return id;
    }

    public void setId(BigDecimal id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Log text only; it shows the id, or null when unset.
        return "CancelTraverParams{" +
                "id=" + id +
                '}';
    }
}
