/*
 * Reports screen size in pixels. The width comes from the app's resource display metrics, and the
 * height from the display's real metrics.
 */
package com.renralix.daysmatter.receiver.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 说明：屏幕尺寸（px）
 */
public class ScreenUtils {
    private static ScreenUtils utils;

    public static ScreenUtils getInstance() {
        if (utils == null) {
            synchronized (ScreenUtils.class) {
                utils = new ScreenUtils();
            }
        }
        return utils;
    }

    public int getScreenWidth(Context context) {
        // These metrics describe the app's display area, which can be smaller than the physical
        // screen.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    //含状态栏与导航栏的屏幕高度
    public static int getScreenRealHeight(Context context) {
        // Unlike getScreenWidth, this is static and needs no instance; context must provide the
        // window service.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }
}
