package com.quaralix.diandian.main.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.bean.BaseBean;

/**
 * One coupon of api/member/conpous as read by the older getConpous call (getCouponsV2 reads the
 * same answer into CouponBean). couponType 1 is a fixed amount, 2 a discount (percent, at most
 * percentAmount); baseAmount is the least fare it applies to, serviceType 0 any service.
 */
public class ConpousBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "couponId")
    private int couponId;
    @JSONField(name = "couponTitle")
    private String couponTitle;
    @JSONField(name = "startTime")
    private String startTime;
    @JSONField(name = "endTime")
    private String endTime;
    @JSONField(name = "couponType")
    private int couponType;
    @JSONField(name = "serviceType")
    private int serviceType;
    @JSONField(name = "baseAmount")
    private double baseAmount;
    @JSONField(name = "amount")
    private double amount;
    @JSONField(name = "percent")
    private double percent;
    @JSONField(name = "percentAmount")
    private double percentAmount;

    public ConpousBean() {
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public double getBaseAmount() {
        return baseAmount;
    }

    public void setBaseAmount(double baseAmount) {
        this.baseAmount = baseAmount;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public double getPercentAmount() {
        return percentAmount;
    }

    public void setPercentAmount(double percentAmount) {
        this.percentAmount = percentAmount;
    }

    @Override
    public String toString() {
        return "ConpousBean{" +
                "couponId=" + couponId +
                ", couponTitle='" + couponTitle + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", couponType=" + couponType +
                ", serviceType=" + serviceType +
                ", baseAmount=" + baseAmount +
                ", amount=" + amount +
                ", percent=" + percent +
                ", percentAmount=" + percentAmount +
                '}';
    }
}
