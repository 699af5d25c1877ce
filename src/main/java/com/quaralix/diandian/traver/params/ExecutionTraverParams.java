/*
 * Paging request for one's open trips: page and page size live in BasePageParams, and only type is
 * added here, serialised under its JSONField name.
 */
package com.quaralix.diandian.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.params.BasePageParams;

import java.math.BigDecimal;

/**
 * One page of my open trips (api/order/historyRecord).
 */
public class ExecutionTraverParams extends BasePageParams {
    /**
     * Always 2 from ExecutionTraverPageFragment, the same value TraverParams carries.
     */
    @JSONField(name = "type")
    private BigDecimal type;

    /**
     * The first page of ten rows.
     */
    public ExecutionTraverParams() {
    }

    public ExecutionTraverParams(int page, int pageSize, BigDecimal type) {
        // The paging fields are set by the superclass before type.
        super(page, pageSize);
        this.type = type;
    }

    public BigDecimal getType() {
        return type;
    }

    public void setType(BigDecimal type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Only type is printed; page and size are not part of this text.
        return "ExecutionTraverParams{" +
                "type=" + type +
                '}';
    }
}
