/*
 * Detaches a view from its parent and reports screen size in pixels from the context's display
 * metrics.
 */
package com.renralix.daysmatter.receiver.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 说明：广告视图工具
 */
public class UIUtils {

    public static void removeFromParent(View view) {
        // Null views and views without a ViewGroup parent are left alone, so calling this before a
        // view is attached does nothing.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
