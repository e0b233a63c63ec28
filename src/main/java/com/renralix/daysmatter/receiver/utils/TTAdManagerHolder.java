/*
 * Starts the ad SDK with the app id held in preferences and turns its asynchronous outcome into a
 * GromoreInitEvent on the default EventBus, true on success and false on failure. Subscribers
 * learn the result without holding the callback.
 */
package com.renralix.daysmatter.receiver.utils;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.renralix.daysmatter.event.GromoreInitEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明：广告 SDK 初始化，成功失败都发送 GromoreInitEvent
 */
public class TTAdManagerHolder {

    public static void init(Context context, String appName) {
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(SPUtils.getInstance().getGromoreAppId())
                .build();
        // init returns before either branch posts, and a plain EventBus post reaches only
        // subscribers registered at that moment, so listeners must register before calling this.
        TTAdSdk.init(context, config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                Log.d(Const.TAG, appName + " 广告SDK初始化成功");
                EventBus.getDefault().post(new GromoreInitEvent(true));
            }

            @Override
            public void fail(int code, String msg) {
                Log.e(Const.TAG, appName + " 广告SDK初始化失败 " + code + " " + msg);
                EventBus.getDefault().post(new GromoreInitEvent(false));
            }
        });
    }
}
