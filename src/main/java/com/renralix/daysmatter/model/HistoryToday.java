/*
 * One historical event with date and title strings, filled by json parsing and shown by
 * HistoryTodayAdapter as a row.
 */
package com.renralix.daysmatter.model;

/**
 * 说明：历史上的今天的一个事件
 */
public class HistoryToday {
    private String date;
    private String title;

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }
}
