/*
 * Converts dp to pixels with the system display density and rounds to the nearest pixel: at
 * density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
 */
package com.renralix.daysmatter.receiver.utils;

import android.content.res.Resources;

/**
 * 说明：尺寸换算
 */
public class DisplayUtil {

    public static int dipToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
