/*
 * Base of the fortune result chain, holding health, love, money and work text that the month,
 * today and tomorrow results inherit.
 */
package com.renralix.daysmatter.result;

/**
 * 说明：星座本周运势
 */
public class XingZuoWeekResult {
    private String health;
    private String love;
    private String money;
    private String work;
    /**
     * Starts as an empty string rather than null until a reply sets it, so getResultcode returns
     * empty when nothing was set.
     */
    private String resultcode = "";

    public String getHealth() {
        return health;
    }

    public String getLove() {
        return love;
    }

    public String getMoney() {
        return money;
    }

    public String getWork() {
        return work;
    }

    public String getResultcode() {
        return resultcode;
    }
}
