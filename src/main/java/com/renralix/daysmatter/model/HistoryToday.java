package com.renralix.daysmatter.model;

public class HistoryToday {
    private String day;
    private String date;
    private String title;
    private String e_id;

    public String getDay() {
        return day;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getE_id() {
        return e_id;
    }
}
