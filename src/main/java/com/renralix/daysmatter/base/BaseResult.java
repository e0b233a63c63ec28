/*
 * Holds the code and msg fields shared by server replies. Subclasses add their own data field, as
 * GuideConfigResult does.
 */
package com.renralix.daysmatter.base;

/**
 * 说明：接口返回基类
 */
public class BaseResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
