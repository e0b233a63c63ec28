/*
 * Wraps a payment reply: code, msg and a WxPay data object, parsed from json.
 */
package com.renralix.daysmatter.model;

public class WxPayInfoEntity {
    private int code;
    private String msg;
    private WxPay data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public WxPay getData() {
        return data;
    }
}
