/*
 * Read-only settings for one scene parsed from json: the strings sceneId and sceneType, plus the
 * integers status, looperSecond, showCount, disTime and benefit. A missing integer reads as 0, so
 * callers see 0 rather than an absent value.
 */
package com.renralix.daysmatter.model;

public class SceneConfig {
    private String sceneId;
    private String sceneType;
    private int status;
    private int looperSecond;
    private int showCount;
    private int disTime;
    private int benefit;

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneType() {
        return sceneType;
    }

    public int getStatus() {
        return status;
    }

    public int getLooperSecond() {
        return looperSecond;
    }

    public int getShowCount() {
        return showCount;
    }

    public int getDisTime() {
        return disTime;
    }

    public int getBenefit() {
        return benefit;
    }
}
