/*
 * Reports the current time and the device's brand, manufacturer, model and OS release, each read
 * straight from the system for log lines.
 */
package com.renralix.daysmatter.receiver.utils;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 说明：设备信息（日志用）
 */
public class SystemInfoUtil {

    public static String getSystemTime() {
        // A new formatter is built on every call, so no formatter is shared between threads; the
        // pattern gives a 24-hour clock to the second.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
