/*
 * Loads a full-screen video ad for a given slot id, shows it as soon as it arrives, and reports
 * the end of the flow to one caller listener. showAD stores the id and listener.
 * loadInterstitialFullAd then builds the slot, rebuilds both SDK listeners bound to the activity,
 * and requests the ad. When the SDK delivers the ad, showInterstitialFullAd attaches the
 * interaction listener and plays it. A load error and the user closing the ad both end in
 * onAdClose, so the caller gets the same signal on failure and on completion.
 */
package com.renralix.daysmatter.receiver.utils;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 插屏广告管理类
 */
public class AdChaPing2Utils {

    private final String TAG = "ad_cha_ping_utils";

    private static AdChaPing2Utils utils;

    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    private String mMediaId;
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;

    public static AdChaPing2Utils getInstance() {
        if (utils == null) {
            synchronized (AdChaPing2Utils.class) {
                utils = new AdChaPing2Utils();
            }
        }
        return utils;
    }

    /**
     * 加载插屏广告
     *
     * @param activity
     * @param ad_id
     */
    public void showAD(Activity activity, String ad_id, OnAdChaPing2Listener listener) {
        mMediaId = ad_id;
        // Stored before loading because the SDK callbacks read this field later; a new showAD call
        // replaces it, including for any request still pending.
        onAdChaPing2Listener = listener;
        loadInterstitialFullAd(activity);
    }

    /**
     * 加载全屏视频广告
     */
    private void loadInterstitialFullAd(Activity activity) {
        //加载全屏视频广告
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(TTAdConstant.VERTICAL)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        // The native loader is created from the activity passed in for this request only; it is
        // not kept in a field.
        TTAdNative mTTAdNativeFullScreenVideoAd = TTAdSdk.getAdManager().createAdNative(activity);
        //请求广告，对请求回调的广告作渲染处理
        initListeners(activity);
        mTTAdNativeFullScreenVideoAd.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);
    }

    /**
     * 展示全屏广告
     *
     * @param activity
     */
    private void showInterstitialFullAd(Activity activity) {
        // Returns without showing when no ad object has been stored yet; only the load callbacks
        // set it.
        if (mTTFullScreenVideoAd == null) {
            Log.d(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
    }

    private void initListeners(Activity activity) {
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            //请求广告失败
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError code = " + code + " msg = " + message);
                // A failed request is reported as a close, so the caller moves on as if the ad had
                // been dismissed.
                if (onAdChaPing2Listener != null) {
                    onAdChaPing2Listener.onAdClose();
                }
            }

            //广告素材加载到内存后的回调
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenVideoAd) {
                Log.d(TAG, "InterstitialFull onFullScreenVideoLoaded");
                mTTFullScreenVideoAd = fullScreenVideoAd;
                // Shows as soon as the material is in memory; the cached overload below also
                // stores the ad and calls show.
                showInterstitialFullAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d(TAG, "InterstitialFull onFullScreenVideoCached");
            }

            //视频素材文件下载完成的回调
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd fullScreenVideoAd) {
                Log.d(TAG, "InterstitialFull onFullScreenVideoCached");
                mTTFullScreenVideoAd = fullScreenVideoAd;
                showInterstitialFullAd(activity);
            }
        };

        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                Log.d("home_ad", "InterstitialFull onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d(TAG, "InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "首页插图广告关闭");
                // Closing is the only interaction that reaches the caller; show, bar click,
                // completion and skip are only logged.
                if (onAdChaPing2Listener != null) {
                    onAdChaPing2Listener.onAdClose();
                }
            }

            //视频播放完成回调
            @Override
            public void onVideoComplete() {
                Log.d(TAG, "InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "InterstitialFull onSkippedVideo");

            }
        };
    }

    public interface OnAdChaPing2Listener {
        void onAdClose();
    }

    /**
     * Null until the first showAD call; every callback checks it before use.
     */
    private OnAdChaPing2Listener onAdChaPing2Listener;
}
