/*
 * Reports a WeChat payment outcome as a success flag and a message, both fixed when the event is
 * created.
 */
package com.renralix.daysmatter.event;

/**
 * 说明：微信支付结果
 */
public class WxPayResultEvent {
    private boolean success;
    private String message;

    public WxPayResultEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
