/*
 * Pairs a category name with its event count num and a bg value. bg is a position in
 * Constant.icons, not a drawable id, so callers must map it through that array.
 */
package com.renralix.daysmatter.bean;

/**
 * 说明：分类及其事件数；bg 为 Constant.icons 的下标
 */
public class CategoryEventBean {
    private String category;
    private int num;
    private int bg;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }
}
