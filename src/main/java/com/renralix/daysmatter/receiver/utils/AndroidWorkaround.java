/*
 * Holds two helpers for screens with an on-screen navigation bar. One reads the framework flag
 * that says whether such a bar is configured. The other keeps a content view's height equal to the
 * bottom of the window's visible area after every layout pass.
 */
package com.renralix.daysmatter.receiver.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * 说明：有虚拟导航栏时，内容高度跟随可见区域
 */
public class AndroidWorkaround {

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 when the resource does not exist, so devices without the flag
        // report false.
        return id > 0 && resources.getBoolean(id);
    }

    public static void assistActivity(View content) {
        // content must be a ViewGroup, and only its first child is resized; with no child the
        // method returns and nothing is attached.
        View child = ((ViewGroup) content).getChildAt(0);
        if (child == null) {
            return;
        }
        child.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            child.getWindowVisibleDisplayFrame(rect);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // The height is changed only when it differs, so requestLayout does not set off
            // endless layout passes. Example: with a visible frame bottom of 1920 and a
            // MATCH_PARENT (-1) height, the height is set to 1920 once and then left alone.
            if (params.height != rect.bottom) {
                params.height = rect.bottom;
                child.requestLayout();
            }
        });
    }
}
