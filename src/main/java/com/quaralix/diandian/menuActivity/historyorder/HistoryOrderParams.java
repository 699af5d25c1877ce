/*
 * Holds the two integers that select a page of history orders and, through fastjson's JSONField
 * names, maps them to the keys orderType and serviceType. The two-argument constructor fills both
 * at once, while the no-argument one leaves both at 0 until the setters run. Neither path checks a
 * value against the listed codes.
 */
package com.quaralix.diandian.menuActivity.historyorder;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.params.BaseParams;

/**
 * Which history orders to list (api/order/myOrder): a period and a service type, the two values
 * HistoryOrderFragment.newInstance(orderType, serviceType) and HistoryOrderEvent carry.
 */
public class HistoryOrderParams extends BaseParams {
    /**
     * The period: 1 今天, 2 昨天, 3 上月, 4 本月.
     */
    @JSONField(name = "orderType")
    private int orderType;
    /**
     * 1 专车, 2 代驾, 3 出租车, 4 快车, 5 顺风车, 6 专线, 7 航空专线, 8 UCAR.
     */
    @JSONField(name = "serviceType")
    private int serviceType;

    /**
     * Params are sent through getMapParams().
     */
    public HistoryOrderParams() {
    }

    /**
     * Stores both values unchecked, so a 0 or an unlisted code is kept as given.
     */
    public HistoryOrderParams(int orderType, int serviceType) {
        this.orderType = orderType;
        this.serviceType = serviceType;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public String toString() {
        return "HistoryOrderParams{" +
                "orderType=" + orderType +
                ", serviceType=" + serviceType +
                '}';
    }
}
