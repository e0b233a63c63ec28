/*
 * Loads one full-screen launch ad into a FrameLayout that the caller supplies, and reports through
 * EventBus when the ad is done. showAd builds a slot sized to the screen and rebuilds both
 * listener fields, bound to that container, through initListeners; then it starts the load. When
 * rendering succeeds, the ad's view replaces the container's children and the interaction listener
 * is attached to the ad. Load failure, render failure and the ad's close each post a
 * SplashAdCloseEvent, so subscribers get one signal however the ad ends.
 */
package com.renralix.daysmatter.receiver.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.renralix.daysmatter.event.SplashAdCloseEvent;

import org.greenrobot.eventbus.EventBus;

public class AdKaiPingUtils {
    private final String TAG = "ad_kai_ping_utils";
    private static AdKaiPingUtils utils;
    /**
     * Returns the one shared instance and creates it on the first call. Later calls reuse it, so
     * each showAd call overwrites the listener fields and mCsjSplashAd left by the previous one.
     */
    public static AdKaiPingUtils getInstance(){
        if (utils == null){
            synchronized (AdKaiPingUtils.class){
                utils = new AdKaiPingUtils();
            }
        }
        return utils;
    }

    public void showAd(Context context, String ad_id, FrameLayout container){
        // Splash preloading is the only mediation option set on this slot.
        MediationAdSlot mMediationAdSlot = new MediationAdSlot.Builder().setSplashPreLoad(true).build();
        Log.d(TAG,"ad_id "+ad_id);
        Log.d("ad_gromore","启动页广告位id "+ad_id);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ad_id)//广告位ID
                .setMediationAdSlot(mMediationAdSlot)
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())//开屏广告的宽/高，单位px
                .build();
        // A new loader is created from the given context on every call; none is kept between
        // calls.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // This must run before loadSplashAd, because the load receives the current value of
        // mCSJSplashAdListener. Without it the SDK would get null, or the previous call's listener
        // still bound to the previous container.
        initListeners(container);
        //加载开屏广告
        mTTAdNative.loadSplashAd(adSlot, mCSJSplashAdListener,3500);
    }


    /**
     * 开屏广告回调
     */
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    /**
     * 开屏广告显示/点击等回调
     */
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;

    /**
     * Holds the most recently rendered ad; it is assigned only in onSplashRenderSuccess.
     */
    private CSJSplashAd mCsjSplashAd;
    /**
     * Replaces both listener fields with new objects that capture container, so the callbacks of
     * each showAd call draw into that call's own container.
     */
    private void initListeners(FrameLayout container) {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd){
                Log.d(TAG,"onSplashRenderSuccess");
                mCsjSplashAd = csjSplashAd;
                // The interaction listener is attached only after a successful render, so show,
                // click and close reports come from the ad that actually rendered.
                mCsjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);
                View splashView = mCsjSplashAd.getSplashView();
                Log.d("ad_kp","width "+container.getWidth()+" , height "+container.getHeight());
                // The view is detached from any former parent, because addView throws
                // IllegalStateException on a view that already has one. Emptying the container
                // leaves this ad as its only child.
                UIUtils.removeFromParent(splashView);
                container.removeAllViews();
                container.addView(splashView);
                // These sizes are only logged; they can still be 0 here because layout has not yet
                // run after addView.
                int adWidth = splashView.getWidth();
                int adHeight = splashView.getHeight();
                Log.d("ad_kp","adWidth "+adWidth+" , adHeight "+adHeight);
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd){
                // A load alone puts nothing on screen; the view is added only on render success.
                Log.d(TAG,"onSplashLoadSuccess");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError){
                Log.e(TAG,"onSplashLoadFail "+csjAdError.getCode()+" , "+csjAdError.getMsg());
                // Posting the same event as a normal close lets the subscriber move on, so a
                // failed load does not leave the launch screen waiting.
                EventBus.getDefault().post(new SplashAdCloseEvent());
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError){
                Log.e(TAG,"onSplashRenderFail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                EventBus.getDefault().post(new SplashAdCloseEvent());
            }
        };

        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd){
                Log.d(TAG,"onSplashAdShow");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Log.d(TAG,"onSplashAdClick");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                Log.d(TAG,"onSplashAdClose");
                // The close-type argument is ignored; every close posts the same event.
                EventBus.getDefault().post(new SplashAdCloseEvent());
            }
        };
    }
}
