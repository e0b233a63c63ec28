/*
 * One membership plan from the server: an id plus price and label fields kept as strings, parsed
 * from json. selected is the only mutable field, so a plan list can mark the chosen plan; it stays
 * false after parsing unless the json sets it.
 */
package com.renralix.daysmatter.model;

public class Vip {
    private long id;
    private String permanent;
    private String annual;
    private String originalPrice;
    private String averagedailyPprice;
    private String isRecommend;
    private boolean selected;

    public long getId() {
        return id;
    }

    public String getPermanent() {
        return permanent;
    }

    public String getAnnual() {
        return annual;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getAveragedailyPprice() {
        return averagedailyPprice;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
