/*
 * Stand-in for the ad SDK (an ad service is not rebuilt here): it accepts the calls and fills no ad.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /** Initialisation always succeeds; the callback comes on the main thread, as a real start would. */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        TTAdNative.main().post(callback::success);
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
