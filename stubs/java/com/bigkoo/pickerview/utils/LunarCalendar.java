/*
 * Stand-in for the Android-PickerView library (not served): a picker shown in a bottom dialog, built on
 * the custom layout the caller gives; its wheels are NumberPickers.
 */
package com.bigkoo.pickerview.utils;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

public class LunarCalendar {
    /** A solar date (month 1-12) as {lunar year, lunar month 1-12, lunar day, 1 when a leap month else 0}. */
    public static int[] solarToLunar(int year, int month, int day) {
        Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        return new int[]{lunar.getYear(), Math.abs(lunar.getMonth()), lunar.getDay(), lunar.getMonth() < 0 ? 1 : 0};
    }
}
