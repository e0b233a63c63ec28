/*
 * Gathers small helpers used across the app: channel and version lookup with build-time fallbacks,
 * permission checks, clipboard copy, process name by pid, local midnight, and Chinese weekday and
 * lunar-date text built with the lunar calendar library.
 */
package com.renralix.daysmatter.receiver.utils;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.renralix.daysmatter.BuildConfig;
import com.renralix.daysmatter.base.MyApplication;
import com.nlf.calendar.I18n;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Date;

/**
 * 说明：通用工具
 */
public class Utils {
    static {
        // Called once when the class loads, before any of the date helpers below can run.
        I18n.getLanguage();
    }

    //渠道名，取清单中的 UMENG_CHANNEL
    public static String getChannelName() {
        String channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        // A missing meta-data value falls back to the build flavor name.
        return channel == null ? BuildConfig.FLAVOR : channel;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the compile-time version name is returned instead.
            return BuildConfig.VERSION_NAME;
        }
    }

    public static boolean checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    //复制到剪贴板
    public static void copy(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, so it is checked first; a pid with no matching
        // process also yields null.
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    //今天零点
    public static long todayMillis() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // Clears hour, minute, second and millisecond in the default time zone, so 15:42:07.123
        // becomes 00:00:00.000 of the same day; day counts elsewhere subtract this from a parsed
        // date.
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    //星期几，如 星期三
    public static String getWeek(Date date) {
        return "星期" + Solar.fromDate(date).getWeekInChinese();
    }

    //农历日期，如 农历乙巳(蛇)年正月初一
    public static String getLunarText(Date date) {
        Lunar lunar = Lunar.fromDate(date);
        // Joins the year's stem-branch name, zodiac animal, month and day from the library into
        // one string.
        return "农历" + lunar.getYearInGanZhi() + "(" + lunar.getYearShengXiao() + ")年" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }
}
