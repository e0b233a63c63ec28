/*
 * Loads a splash ad into a caller-supplied FrameLayout and reports the end of the ad flow to a
 * listener. getInstance replaces the static listener on every call, so it must be called with the
 * current listener before showAd. showAd builds a slot whose accepted size comes from ScreenUtils
 * for the context, recreates the listeners bound to the container, and starts the request. On a
 * successful render the splash view replaces the container's contents. Load failure, render
 * failure and closing all lead to onAdClose, so callers handle every outcome through one method.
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
import com.renralix.daysmatter.listener.OnAdKaiPingSecondListener;

/**
 * 开屏广告管理类
 */
public class AdKaiPingSecondUtils {

    private final String TAG = "ad_kai_ping_utils";

    private static AdKaiPingSecondUtils utils;

    private CSJSplashAd mCsjSplashAd;
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;

    private static OnAdKaiPingSecondListener onAdKaiPingSecondListener;

    public static AdKaiPingSecondUtils getInstance(OnAdKaiPingSecondListener listener) {
        // Static and replaced on each call, so callbacks notify whichever listener was passed
        // last, even for an earlier request.
        onAdKaiPingSecondListener = listener;
        if (utils == null) {
            synchronized (AdKaiPingSecondUtils.class) {
                utils = new AdKaiPingSecondUtils();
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
        // Built first because the AdSlot below embeds this mediation slot.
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
        // A fresh native loader per call, created from the given context and not kept.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

        // Must run before loadSplashAd, which is given mCSJSplashAdListener; recreating per call
        // ties the callbacks to this container.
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
                // Attached before adding the view so this ad's show, click and close events reach
                // the interaction listener.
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
                // Read right after addView, before layout completes, so these can still be 0; they
                // are only logged, like the container size above.
                Log.d("ad_kp", "adWidth " + adWidth + " , adHeight " + adHeight);
            }

            // Only logs; placing the view happens in onSplashRenderSuccess.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                //开屏广告加载成功
                Log.d(TAG, "onSplashLoadSuccess");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                //开屏广告加载失败
                Log.e(TAG, "onSplashLoadFail " + csjAdError.getCode() + " , " + csjAdError.getMsg());
                // A failed load ends the flow through onAdClose, the same as a normal close.
                if (onAdKaiPingSecondListener != null) {
                    onAdKaiPingSecondListener.onAdClose();
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                //开屏广告渲染失败
                Log.e(TAG, "onSplashRenderFail, errCode: " + csjAdError.getCode()
                        + ", errMsg: " + csjAdError.getMsg());
                // A render failure also calls onAdClose without adding any view.
                if (onAdKaiPingSecondListener != null) {
                    onAdKaiPingSecondListener.onAdClose();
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
                // Skips the release when no ad was stored by onSplashRenderSuccess, then notifies
                // the caller in either case.
                if (null != mCsjSplashAd) {
                    mCsjSplashAd.getMediationManager().destroy();
                }
                if (onAdKaiPingSecondListener != null) {
                    onAdKaiPingSecondListener.onAdClose();
                }
            }
        };
    }
}
