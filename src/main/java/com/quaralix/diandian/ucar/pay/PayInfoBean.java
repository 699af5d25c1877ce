/*
 * Holds the payment data for one purchase: a buy type, an Alipay sign string, a WeChat Pay payload
 * whose type the caller picks through T, and the order number. It has an empty constructor and one
 * that sets all four fields, plain getters and setters, and a toString that prints every field.
 */
package com.quaralix.diandian.ucar.pay;

import com.quaralix.diandian.base.bean.BaseBean;

public class PayInfoBean<T> extends BaseBean{
    private int buyType;
    private String aliPaySign;
    /**
     * Unlike aliPaySign this is typed as T, so toString prints it through T's own toString.
     */
    private T weChatPaySign;
    private String buyOrderNo;

    public PayInfoBean() {
    }

    public PayInfoBean(int buyType, String aliPaySign, T weChatPaySign, String buyOrderNo) {
        this.buyType = buyType;
        this.aliPaySign = aliPaySign;
        this.weChatPaySign = weChatPaySign;
        this.buyOrderNo = buyOrderNo;
    }

    public int getBuyType() {
        return buyType;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public String getAliPaySign() {
        return aliPaySign;
    }

    public void setAliPaySign(String aliPaySign) {
        this.aliPaySign = aliPaySign;
    }

    public T getWeChatPaySign() {
        return weChatPaySign;
    }

    public void setWeChatPaySign(T weChatPaySign) {
        this.weChatPaySign = weChatPaySign;
    }

    public String getBuyOrderNo() {
        return buyOrderNo;
    }

    public void setBuyOrderNo(String buyOrderNo) {
        this.buyOrderNo = buyOrderNo;
    }

    @Override
    public String toString() {
        return "PayInfoBean{" +
                "buyType=" + buyType +
                ", aliPaySign='" + aliPaySign + '\'' +
                ", weChatPaySign=" + weChatPaySign +
                ", buyOrderNo='" + buyOrderNo + '\'' +
                '}';
    }
}
