/*
 * Describes one countdown event as serialized into the events preference string, which is matched
 * by uuid when a reminder fires. Dates are yyyy-MM-dd strings, so checking them against
 * AppConstant.format output is plain string equality. Serializable allows the object to be put
 * into an Intent or Bundle as an extra.
 */
package com.renralix.daysmatter.bean;

import java.io.Serializable;

/**
 * 说明：事件，以 json 保存在 events 中
 */
public class EventBean implements Serializable {
    private String title;
    //目标日 yyyy-MM-dd
    private String date;
    //设置的那天 yyyy-MM-dd
    private String setDay;
    private String category;
    private String repeat;
    /**
     * AlarmReceiver compares this value with the broadcast action and hashes it for the
     * notification id, so it must be non-null and distinct per event.
     */
    private String uuid;
    /**
     * These boolean flags read as false when they are absent from the stored json, since the
     * fields start at their default.
     */
    private boolean atHome;
    private boolean top;
    private boolean includeStart;
    private boolean lunar;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSetDay() {
        return setDay;
    }

    public void setSetDay(String setDay) {
        this.setDay = setDay;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isAtHome() {
        return atHome;
    }

    public void setAtHome(boolean atHome) {
        this.atHome = atHome;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isIncludeStart() {
        return includeStart;
    }

    public void setIncludeStart(boolean includeStart) {
        this.includeStart = includeStart;
    }

    public boolean isLunar() {
        return lunar;
    }

    public void setLunar(boolean lunar) {
        this.lunar = lunar;
    }
}
