/*
 * Paging request for the trip list: BasePageParams holds page and size, and this class adds the
 * filters type, record type, start city and optional end city. Each filter is serialised under its
 * JSONField name, and the two codes are kept as Strings.
 */
package com.quaralix.diandian.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.params.BasePageParams;

import java.math.BigDecimal;

/**
 * One page of the open trips of a record type in a city (api/order/getTraver).
 */
public class TraverParams extends BasePageParams {
    /**
     * Always 2 from TraverPageFragment.
     */
    @JSONField(name = "type")
    private BigDecimal type;
    /**
     * 1 市内, 2 跨城, 3 寄货.
     */
    @JSONField(name = "recordType")
    private BigDecimal recordType;
    /**
     * The city the trips start in.
     */
    @JSONField(name = "adcode")
    private String adcode;
    /**
     * The city the trips end in; null (not sent) for any.
     */
    @JSONField(name = "endCityAdcode")
    private String endCityAdcode;

    /**
     * The first page of ten rows.
     */
    public TraverParams() {
    }

    public TraverParams(int page, int pageSize, BigDecimal type, BigDecimal recordType, String adcode, String endCityAdcode) {
        // Page and size go to the superclass first. adcode and endCityAdcode are both Strings, so
        // passing them in the wrong order still compiles and filters by the wrong cities.
        super(page, pageSize);
        this.type = type;
        this.recordType = recordType;
        this.adcode = adcode;
        this.endCityAdcode = endCityAdcode;
    }

    public BigDecimal getType() {
        return type;
    }

    public void setType(BigDecimal type) {
        this.type = type;
    }

    public BigDecimal getRecordType() {
        return recordType;
    }

    public void setRecordType(BigDecimal recordType) {
        this.recordType = recordType;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        // Start-city filter; it is stored as given, with no check of its form.
        this.adcode = adcode;
    }

    public String getEndCityAdcode() {
        return endCityAdcode;
    }

    public void setEndCityAdcode(String endCityAdcode) {
        this.endCityAdcode = endCityAdcode;
    }

    @Override
    public String toString() {
        // Log text of the four filters only; page and size are not printed.
        return "TraverParams{" +
                "type=" + type +
                ", recordType=" + recordType +
                ", adcode='" + adcode + '\'' +
                ", endCityAdcode='" + endCityAdcode + '\'' +
                '}';
    }
}
