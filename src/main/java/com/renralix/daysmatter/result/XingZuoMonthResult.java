package com.renralix.daysmatter.result;

public class XingZuoMonthResult {
    private String all;
    private String health;
    private String love;
    private String money;
    private String work;
    private String resultcode = "";

    public String getAll() {
        return all;
    }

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
