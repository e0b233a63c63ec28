/*
 * Carries the order info string from a successful Alipay order.
 */
package com.renralix.daysmatter.event;

/**
 * 说明：支付宝下单成功，携带订单信息
 */
public class AliPayEvent {
    private String payInfo;

    public AliPayEvent(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getPayInfo() {
        return payInfo;
    }
}
