/*
 * Shrinks ViewPager pages as they move away from the centre and nudges side pages slightly toward
 * it.
 */
package com.renralix.daysmatter.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MAX_SCALE = 1.0f;
    private static final float MIN_SCALE = 0.8f;


    @Override
    public void transformPage(@NonNull View page, float position) {
        if (Math.abs(position) <= 1) {
            // 离中心越远缩放越小，中心页面为 MAX_SCALE
            float scale = (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE) + MIN_SCALE;
            page.setScaleX(scale);
            if (position > 0) {
                page.setTranslationX(-scale * 2);
            } else if (position < 0) {
                page.setTranslationX(scale * 2);
            }

            page.setScaleY(scale);
        } else {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);

        }

    }
}
