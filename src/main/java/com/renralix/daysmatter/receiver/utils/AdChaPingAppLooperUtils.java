/*
 * Loads a vertical full-screen video ad through the openadsdk SDK for the given code id and plays
 * it once the video is cached. One shared instance holds a single listener, and every getInstance
 * call replaces that listener. Both the load-error path and the ad's own close event go through
 * close(), which is the only place the listener is notified.
 */
package com.renralix.daysmatter.receiver.utils;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.renralix.daysmatter.listener.OnAdChaPingAppLooperListener;

/**
 * 说明：定时插屏广告，关闭或加载失败都回调 onAdClose
 */
public class AdChaPingAppLooperUtils {
    private final String TAG = "ad_app_looper";
    private static AdChaPingAppLooperUtils utils;
    /**
     * Set on every getInstance call and never cleared; it may be null, and close() allows for
     * that.
     */
    private OnAdChaPingAppLooperListener listener;

    public static AdChaPingAppLooperUtils getInstance(OnAdChaPingAppLooperListener listener) {
        if (utils == null) {
            synchronized (AdChaPingAppLooperUtils.class) {
                utils = new AdChaPingAppLooperUtils();
            }
        }
        // This runs on every call, not only when the instance is first created, so an earlier
        // caller stops getting onAdClose once another caller asks for the instance.
        utils.listener = listener;
        return utils;
    }

    public void showAD(Activity activity, String ad_id) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ad_id)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        // A new TTAdNative is created on each call from the activity passed in; nothing is kept
        // between showAD calls.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError code = " + code + " msg = " + message);
                // A failed load ends the flow here because no video callbacks will follow it.
                close();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Loading alone shows nothing; the ad is displayed only from the cached callback
                // below.
                Log.d(TAG, "onFullScreenVideoAdLoad");
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // The interaction listener is attached before showFullScreenVideoAd is called, so
                // the close event reaches close().
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Skip and completion do nothing here; only the ad being closed notifies
                        // the listener.
                        close();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // Shown on the activity captured from showAD, which is still used after the
                // asynchronous caching finishes.
                ad.showFullScreenVideoAd(activity);
            }
        });
    }

    private void close() {
        if (listener != null) {
            listener.onAdClose();
        }
    }
}
