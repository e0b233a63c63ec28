/*
 * Holds the settings for one ad slot: id, type, status, description, open time, position, display
 * counts, clicks and popup times, each with a getter and setter. The only derived value is
 * isAdShow, which reads status rather than the stored adShow flag.
 */
package com.renralix.daysmatter.bean;

public class AdConfig {

    private String adSpaceId;
    private int adSpaceType;
    private int status;
    private String des;

    private int adOpenTimeSeconds;
    private int position;
    private String positionDesc;

    private int showTime;
    private int clicks;

    private int popupTimes;

    public int getPopupTimes() {
        return popupTimes;
    }

    public void setPopupTimes(int popupTimes) {
        this.popupTimes = popupTimes;
    }

    private boolean adShow;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }

    public void setAdSpaceId(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    public int getAdSpaceType() {
        return adSpaceType;
    }

    public void setAdSpaceType(int adSpaceType) {
        this.adSpaceType = adSpaceType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns true only when status is exactly 1. The default 0, or any other status, gives false,
     * whatever setAdShow stored.
     */
    public boolean isAdShow() {
        return status == 1;
    }

    /**
     * Stores the flag, but isAdShow does not read it, so setting status is what changes isAdShow.
     */
    public void setAdShow(boolean adShow) {
        this.adShow = adShow;
    }

    public int getAdOpenTimeSeconds() {
        return adOpenTimeSeconds;
    }

    public void setAdOpenTimeSeconds(int adOpenTimeSeconds) {
        this.adOpenTimeSeconds = adOpenTimeSeconds;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPositionDesc() {
        return positionDesc;
    }

    public void setPositionDesc(String positionDesc) {
        this.positionDesc = positionDesc;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public int getClicks() {
        return clicks;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }
}
