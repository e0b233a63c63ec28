/*
 * Loads a splash ad into a caller-supplied FrameLayout and tells a listener when the ad flow ends.
 * getInstance stores the listener statically on every call, so it must be called with the current
 * listener before showAd. showAd builds a slot sized from ScreenUtils for the context, recreates
 * the listeners bound to the container, and requests the ad. A successful render swaps the splash
 * view into the container. Load failure, render failure and the user closing the ad all call
 * onAdClose, so the caller continues the same way in every outcome.
 */
package com.renralix.daysmatter.receiver.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.renralix.daysmatter.listener.OnAdKaiPingExitAppListener;

/**
 * 开屏广告管理类
 */
public class AdKaiPingExitAppUtils {

    private final String TAG = "ad_kai_ping_utils";

    private static AdKaiPingExitAppUtils utils;

    private CSJSplashAd mCsjSplashAd;
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;

    private static OnAdKaiPingExitAppListener onAdKaiPingExitAppListener;

    public static AdKaiPingExitAppUtils getInstance(OnAdKaiPingExitAppListener listener) {
        // Static and overwritten on each call, so callbacks notify the listener passed most
        // recently, even for a request started earlier.
        onAdKaiPingExitAppListener = listener;
        if (utils == null) {
            synchronized (AdKaiPingExitAppUtils.class) {
                utils = new AdKaiPingExitAppUtils();
            }
        }
        return utils;
    }

    /**
     * 加载开屏广告
     *
     * @param context
     * @param ad_id
     * @param container
     */
    public void showAd(Context context, String ad_id, FrameLayout container) {
        // The mediation slot is built first because the AdSlot below embeds it.
        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                // 预加载打开
                .setSplashPreLoad(true)
                .build();

        Log.d(TAG, "ad_id " + ad_id);
        Log.d("ad_gromore", "启动页广告位id " + ad_id);
        // 穿山甲逻辑
        AdSlot adSlot = new AdSlot.Builder()
                // 广告位id
                .setCodeId(ad_id)
                .setMediationAdSlot(mediationAdSlot)
                // 广告期望的宽高
                .setImageAcceptedSize(ScreenUtils.getInstance().getScreenWidth(context), ScreenUtils.getScreenRealHeight(context))
                .build();
        // A new native loader is created per call from the given context and is not stored.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

        // Must run before loadSplashAd, which receives mCSJSplashAdListener; rebuilding per call
        // binds the callbacks to this container.
        initListeners(container);
        //加载广告，超时时间 3500ms
        mTTAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 3500);
    }

    private void initListeners(FrameLayout container) {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "onSplashRenderSuccess");
                mCsjSplashAd = csjSplashAd;
                // Attached before the view is added so show, click and close events of this ad
                // reach the interaction listener.
                csjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);
                View splashView = mCsjSplashAd.getSplashView();
                int width = container.getWidth();
                int height = container.getHeight();
                Log.d("ad_kp", "width " + width + " , height " + height);
                //把开屏广告加载到自己的容器
                UIUtils.removeFromParent(splashView);
                container.removeAllViews();
                container.addView(splashView);
                // 获取广告的宽
                int adWidth = splashView.getWidth();
                // 获取广告的高
                int adHeight = splashView.getHeight();
                // Read right after addView, before layout completes, so these sizes can still be
                // 0; like the container size above, they are only logged.
                Log.d("ad_kp", "adWidth " + adWidth + " , adHeight " + adHeight);
            }

            // Only logs; the view is placed into the container in onSplashRenderSuccess.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                //开屏广告加载成功
                Log.d(TAG, "onSplashLoadSuccess");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                //开屏广告加载失败
                Log.e(TAG, "onSplashLoadFail " + csjAdError.getCode() + " , " + csjAdError.getMsg());
                // A failed load is reported through onAdClose, the same signal as a normal close.
                if (onAdKaiPingExitAppListener != null) {
                    onAdKaiPingExitAppListener.onAdClose();
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                //开屏广告渲染失败
                Log.e(TAG, "onSplashRenderFail, errCode: " + csjAdError.getCode()
                        + ", errMsg: " + csjAdError.getMsg());
                // A render failure also ends the flow with onAdClose, and no view is added.
                if (onAdKaiPingExitAppListener != null) {
                    onAdKaiPingExitAppListener.onAdClose();
                }
            }
        };

        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "onSplashAdShow");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "onSplashAdClick");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                Log.d(TAG, "onSplashAdClose");
                // Releases the mediation resources of the ad stored in onSplashRenderSuccess, not
                // of the csjSplashAd argument, before notifying the caller.
                mCsjSplashAd.getMediationManager().destroy();
                if (onAdKaiPingExitAppListener != null) {
                    onAdKaiPingExitAppListener.onAdClose();
                }
            }
        };
    }
}
