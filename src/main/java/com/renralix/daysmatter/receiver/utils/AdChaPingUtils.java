/*
 * Loads a full-screen video ad for a slot id and shows it immediately, without reporting any
 * result to the caller. showAD stores the id. loadInterstitialFullAd then builds the slot,
 * rebuilds the SDK listeners bound to the activity, and requests the ad. The load callbacks store
 * the delivered ad and show it with the interaction listener attached. destoryAd releases the last
 * stored ad through its mediation manager; nothing in this class calls it.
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
public class AdChaPingUtils {

    private final String TAG = "ad_cha_ping_utils";

    private static AdChaPingUtils utils;

    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    private String mMediaId;
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;

    public static AdChaPingUtils getInstance() {
        if (utils == null) {
            synchronized (AdChaPingUtils.class) {
                utils = new AdChaPingUtils();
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
    public void showAD(Activity activity, String ad_id) {
        // Kept in a field because loadInterstitialFullAd reads the id from there instead of taking
        // a parameter; a second call overwrites it.
        mMediaId = ad_id;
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
        // A new native loader is created for each request from the given activity and is not
        // stored.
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
        // Returns without showing when no ad has been stored; only the load callbacks assign it.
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
                // Failures are only logged; the caller receives no signal and nothing is shown.
                Log.e(TAG, "onError code = " + code + " msg = " + message);
            }

            //广告素材加载到内存后的回调
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenVideoAd) {
                Log.d(TAG, "InterstitialFull onFullScreenVideoLoaded");
                mTTFullScreenVideoAd = fullScreenVideoAd;
                // Shows as soon as the material is in memory; the cached overload below also
                // stores and shows.
                showInterstitialFullAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {
                // This no-argument variant only logs, unlike the overload that receives the ad.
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
                // Only logs; the ad stays in mTTFullScreenVideoAd until destoryAd releases it or a
                // later load replaces it.
                Log.d(TAG, "首页插图广告关闭");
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

    public void destoryAd() {
        // 在不需要时调用mediationManager.destroy()，穿山甲 SDK会进行对应的资源回收。
        if (null != mTTFullScreenVideoAd) {
            mTTFullScreenVideoAd.getMediationManager().destroy();
        }
    }
}
