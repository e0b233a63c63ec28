/*
 * Stand-in for the AppLog attribution and analytics SDK (not served): it accepts the calls, keeps nothing
 * and calls no callback.
 */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import com.bytedance.applog.alink.IALinkListener;

import org.json.JSONObject;

public class AppLog {
    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void setALinkListener(IALinkListener listener) {
    }

    public static void addDataObserver(IDataObserver observer) {
    }

    public static void setActiveCustomParams(IActiveCustomParamsCallback callback) {
    }

    public static void init(Context context, InitConfig config, Activity activity) {
    }

    public static void setHeaderInfo(String key, Object value) {
    }

    public static void setOaidObserver(IOaidObserver observer) {
    }

    public static void onEventV3(String event, JSONObject params) {
    }

    /** The device id the service gave this device: none here. */
    public static String getDid() {
        return "";
    }
}
