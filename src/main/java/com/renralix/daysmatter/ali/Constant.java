/*
 * Holds category icon drawables in a fixed order. A stored index picks one, and the last slot
 * (index 6 of 7) is the all-categories icon.
 */
package com.renralix.daysmatter.ali;

import com.renralix.daysmatter.R;

/**
 * 说明：分类图标，最后一个为“全部”
 */
public class Constant {
    public static final int[] icons = {
            R.drawable.category_icon_0,
            R.drawable.category_icon_1,
            R.drawable.category_icon_2,
            R.drawable.category_icon_3,
            R.drawable.category_icon_4,
            R.drawable.category_icon_5,
            R.drawable.category_icon_all
    };
}
