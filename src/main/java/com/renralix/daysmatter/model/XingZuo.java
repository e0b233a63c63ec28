/*
 * An immutable zodiac entry: a display name and a drawable resource id, both set in the
 * constructor.
 */
package com.renralix.daysmatter.model;

/**
 * 说明：星座
 */
public class XingZuo {
    private String name;
    private int imgRes;

    public XingZuo(String name, int imgRes) {
        this.name = name;
        this.imgRes = imgRes;
    }

    public String getName() {
        return name;
    }

    public int getImgRes() {
        return imgRes;
    }
}
