/*
 * Receives the Alipay payment outcome from AlipayHelper's handler: success for status 9000,
 * otherwise the raw status and a message.
 */
package com.quaralix.diandian.thirdparty.pay;

public interface PayCallback2 {
    /**
     * 支付宝支付成功
     */
    void paySuccess();

    /**
     * 支付宝支付失败
     */
    void payFailure(String resultStatus,String errorMessage);
}
