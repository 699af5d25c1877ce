/*
 * Carries a date-range code and a service-type index as BigDecimal values from the history-order
 * screen's date menu to EventBus subscribers. The JSONField annotations keep fastjson's serialized
 * names equal to the field names.
 */
package com.quaralix.diandian.menuActivity.historyorder;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;

public class HistoryOrderEvent {

    public HistoryOrderEvent(){}

    public HistoryOrderEvent(BigDecimal type,BigDecimal serviceType){
        this.type = type;
        this.serviceType = serviceType;
    }

    /** 1：今天 2：昨天 3：上月 4：本月  */
    @JSONField(name="type")
    private BigDecimal type;
    /**
     * Filled from NewHistoryOrderActivity's selectedIndex, the 1-based tab position, which equals
     * the service number that tab's fragment was created with.
     */
    @JSONField(name="serviceType")
    private BigDecimal serviceType;

    public BigDecimal getType() {
        return type;
    }

    public void setType(BigDecimal type) {
        this.type = type;
    }

    public BigDecimal getServiceType() {
        return serviceType;
    }

    public void setServiceType(BigDecimal serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public String toString() {
        return "HistoryOrderEvent{" +
                "type=" + type +
                ", serviceType=" + serviceType +
                '}';
    }
}
