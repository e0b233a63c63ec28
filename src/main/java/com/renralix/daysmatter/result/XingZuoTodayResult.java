package com.renralix.daysmatter.result;

public class XingZuoTodayResult {
    private String all;
    private String color;
    private String health;
    private String love;
    private String money;
    private int number;
    private String QFriend;
    private String summary;
    private String work;
    private String resultcode = "";

    public String getAll() {
        return all;
    }

    public String getColor() {
        return color;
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

    public int getNumber() {
        return number;
    }

    public String getQFriend() {
        return QFriend;
    }

    public String getSummary() {
        return summary;
    }

    public String getWork() {
        return work;
    }

    public String getResultcode() {
        return resultcode;
    }
}
