/*
 * Describes one category with a title, an icon stored as an index into Constant.icons rather than
 * a resource id, and a bg string.
 */
package com.renralix.daysmatter.bean;

/**
 * 说明：分类，以 json 保存在 category 中；icon 为 Constant.icons 的下标
 */
public class CategoryBean {
    private String title;
    private int icon;
    private String bg;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }
}
