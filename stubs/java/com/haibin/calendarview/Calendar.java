/*
 * Stand-in for the CalendarView library (not served): a month grid that selects a day and reports it;
 * lunar dates and festivals come from cn.6tail:lunar.
 */
package com.haibin.calendarview;

import com.nlf.calendar.I18n;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.io.Serializable;
import java.util.List;

public class Calendar implements Serializable {
    static {
        I18n.getLanguage();
    }

    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;
    private String lunar = "";
    private String gregorianFestival = "";
    private String traditionFestival = "";
    private Calendar lunarCalendar;

    /** The solar day y-m-d (month 1-12) with its lunar date and festivals. */
    static Calendar of(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.year = year;
        calendar.month = month;
        calendar.day = day;
        Solar solar = Solar.fromYmd(year, month, day);
        Lunar l = solar.getLunar();
        calendar.gregorianFestival = first(solar.getFestivals());
        calendar.traditionFestival = first(l.getFestivals());
        Calendar lunarCalendar = new Calendar();
        lunarCalendar.year = l.getYear();
        lunarCalendar.month = Math.abs(l.getMonth());
        lunarCalendar.day = l.getDay();
        if (l.getDay() == 1) {
            lunarCalendar.lunar = l.getMonth() == 1 ? "春节" : l.getMonthInChinese() + "月";
        } else {
            lunarCalendar.lunar = l.getDayInChinese();
        }
        calendar.lunar = lunarCalendar.lunar;
        calendar.lunarCalendar = lunarCalendar;
        return calendar;
    }

    private static String first(List<String> list) {
        return list.isEmpty() ? "" : list.get(0);
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /** This day at the current time of day. */
    public long getTimeInMillis() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    public Calendar getLunarCalendar() {
        return lunarCalendar;
    }

    /** The lunar day, or the month's name on its first day. */
    public String getLunar() {
        return lunar;
    }

    public String getGregorianFestival() {
        return gregorianFestival;
    }

    public String getTraditionFestival() {
        return traditionFestival;
    }
}
