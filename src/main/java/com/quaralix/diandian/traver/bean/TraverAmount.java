/*
 * Holds the fare figures of a trip as nine BigDecimal values, each mapped by a fastjson annotation
 * to a JSON key of the same name. It has a no-argument constructor, a constructor taking all nine
 * values, and a getter and setter per field. TraverAmountView receives lists of these objects.
 */
package com.quaralix.diandian.traver.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.bean.BaseBean;

import java.math.BigDecimal;

public class TraverAmount extends BaseBean {

    @JSONField(name = "baseAmount")
    private BigDecimal baseAmount;
    @JSONField(name = "minAmount")
    private BigDecimal minAmount;
    @JSONField(name = "distanceAmount")
    private BigDecimal distanceAmount;
    @JSONField(name = "totalAmount")
    private BigDecimal totalAmount;
    /**
     * pdFlag and typeId are held as BigDecimal like the amounts, so checks on them should use
     * compareTo, because equals also compares scale (2 and 2.0 are not equal).
     */
    @JSONField(name = "pdFlag")
    private BigDecimal pdFlag;
    @JSONField(name = "waitAmount")
    private BigDecimal waitAmount;
    @JSONField(name = "typeId")
    private BigDecimal typeId;
    @JSONField(name = "timeAmount")
    private BigDecimal timeAmount;
    @JSONField(name = "addAmount")
    private BigDecimal addAmount;

    /**
     * fastjson can create the bean through this constructor and then fill the fields through the
     * setters.
     */
    public TraverAmount() {
    }

    /**
     * Takes the nine values in declaration order and stores each as given, nulls included, with no
     * validation or rounding.
     */
    public TraverAmount(BigDecimal baseAmount, BigDecimal minAmount, BigDecimal distanceAmount, BigDecimal totalAmount,
                        BigDecimal pdFlag, BigDecimal waitAmount, BigDecimal typeId, BigDecimal timeAmount,
                        BigDecimal addAmount) {
        this.baseAmount = baseAmount;
        this.minAmount = minAmount;
        this.distanceAmount = distanceAmount;
        this.totalAmount = totalAmount;
        this.pdFlag = pdFlag;
        this.waitAmount = waitAmount;
        this.typeId = typeId;
        this.timeAmount = timeAmount;
        this.addAmount = addAmount;
    }

    public BigDecimal getBaseAmount() {
        return baseAmount;
    }

    public void setBaseAmount(BigDecimal baseAmount) {
        this.baseAmount = baseAmount;
    }

    public BigDecimal getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(BigDecimal minAmount) {
        this.minAmount = minAmount;
    }

    public BigDecimal getDistanceAmount() {
        return distanceAmount;
    }

    public void setDistanceAmount(BigDecimal distanceAmount) {
        this.distanceAmount = distanceAmount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getPdFlag() {
        return pdFlag;
    }

    public void setPdFlag(BigDecimal pdFlag) {
        this.pdFlag = pdFlag;
    }

    public BigDecimal getWaitAmount() {
        return waitAmount;
    }

    public void setWaitAmount(BigDecimal waitAmount) {
        this.waitAmount = waitAmount;
    }

    public BigDecimal getTypeId() {
        return typeId;
    }

    public void setTypeId(BigDecimal typeId) {
        this.typeId = typeId;
    }

    public BigDecimal getTimeAmount() {
        return timeAmount;
    }

    public void setTimeAmount(BigDecimal timeAmount) {
        this.timeAmount = timeAmount;
    }

    public BigDecimal getAddAmount() {
        return addAmount;
    }

    public void setAddAmount(BigDecimal addAmount) {
        this.addAmount = addAmount;
    }

    @Override
    public String toString() {
        // Null fields print as the text "null" because string concatenation converts them that
        // way.
        return "TraverAmount{" +
                "baseAmount=" + baseAmount +
                ", minAmount=" + minAmount +
                ", distanceAmount=" + distanceAmount +
                ", totalAmount=" + totalAmount +
                ", pdFlag=" + pdFlag +
                ", waitAmount=" + waitAmount +
                ", typeId=" + typeId +
                ", timeAmount=" + timeAmount +
                ", addAmount=" + addAmount +
                '}';
    }
}
