/*
 * Extends the month result with a colour, a number, QFriend and a summary, so one instance carries
 * the week, month and today fields together; number stays 0 when never set.
 */
package com.renralix.daysmatter.result;

/**
 * 说明：星座今日运势，另有幸运颜色、数字、速配星座与概述
 */
public class XingZuoTodayResult extends XingZuoMonthResult {
    private String color;
    private int number;
    private String QFriend;
    private String summary;

    public String getColor() {
        return color;
    }

    public int getNumber() {
        return number;
    }

    public String getQFriend() {
        return QFriend;
    }

    public String getSummary() {
        return summary;
    }
}
