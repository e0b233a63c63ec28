/*
 * Membership status: a vip flag and the end time as a string.
 */
package com.renralix.daysmatter.model;

public class VipInfo {
    private boolean vip;
    private String vipEndTime;

    public boolean isVip() {
        return vip;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }
}
