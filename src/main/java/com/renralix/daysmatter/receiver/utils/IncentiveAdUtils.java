/*
 * Loads and shows a rewarded video ad through the ad SDK, one caller at a time, and reports when
 * the ad closes whether the reward was granted. incentiveAd resets the reward flag and stores the
 * activity, slot id and listener in the shared singleton. loadRewardVideoAd then builds the slot
 * and starts loading. The load listener keeps the returned ad and, once the video is cached,
 * attaches the interaction listener and shows it. onRewardArrived records the reward result in
 * isValid, and onAdClose destroys the ad and passes that flag to the caller's listener.
 */
package com.renralix.daysmatter.receiver.utils;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.renralix.daysmatter.listener.OnIncentiveAdListener;

// 激励广告
public class IncentiveAdUtils {

    private final String TAG = "incentive_ad";
    private OnIncentiveAdListener onIncentiveAdListener;
    /**
     * Set by both load callbacks and read by showRewardVideoAd and onAdClose; it is not cleared
     * after the ad is destroyed.
     */
    private TTRewardVideoAd mTTRewardVideoAd;
    //奖励是否有效
    private boolean isValid = false;
    //上下文
    private Activity activity;
    private String mMediaId;
    private static IncentiveAdUtils utils;

    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;

    /**
     * Creates the single shared instance on first call. All ad requests share its fields, so
     * callbacks from an earlier load report to whatever listener and activity the latest
     * incentiveAd call stored.
     */
    public static IncentiveAdUtils getInstance() {
        if (utils == null){
            synchronized (IncentiveAdUtils.class) {
                utils = new IncentiveAdUtils();
            }
        }
        return utils;
    }

    //激励广告
    public void incentiveAd(Activity aty, String adId, OnIncentiveAdListener listener) {
        // Reset before each request so that a close without onRewardArrived reports false rather
        // than the previous ad's result.
        isValid = false;
        activity = aty;
        mMediaId = adId;
        onIncentiveAdListener = listener;
        Log.e(TAG, "广告位id " + mMediaId);
        loadRewardVideoAd();
    }

    //加载激励广告
    private void loadRewardVideoAd() {
        // The reward name and amount on the mediation slot are fixed values, 100 of "rewardName";
        // only the slot id comes from the incentiveAd argument.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(TTAdConstant.VERTICAL)   //竖屏
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setRewardName("rewardName")   //奖励的名称
                        .setRewardAmount(100)  //奖励的数量
                        .build())
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Listeners are rebuilt before every load. They read the instance fields when a callback
        // fires, so the load must follow the field assignments made in incentiveAd.
        initListeners();
        ttAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }

    //显示激励广告弹窗
    private void showRewardVideoAd() {
        // Only the cached callback calls this, right after setting the field, so this branch
        // covers a show attempt with no ad at all.
        if (mTTRewardVideoAd == null) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        // The interaction listener is attached before showing so that reward and close events
        // reach isValid and the caller.
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mTTRewardVideoAd.showRewardVideoAd(activity);
    }

    private void initListeners() {
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "reward load fail: errCode: " + code + ", errMsg: " + message);
                // A load failure reaches the caller only as onError with no reward result; the
                // SDK's code and message are just logged.
                if (onIncentiveAdListener != null)
                    onIncentiveAdListener.onError();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.i(TAG, "reward load success");
                // The ad is stored but not shown here; showing waits for the cached callback with
                // the ad object.
                mTTRewardVideoAd = ttRewardVideoAd;
            }

            @Override
            public void onRewardVideoCached() {
                // This no-argument variant neither stores nor shows the ad; only the overload that
                // receives the ad triggers display.
                Log.i(TAG, "reward cached success");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.i(TAG, "reward cached success 2");
                mTTRewardVideoAd = ttRewardVideoAd;
                // 当广告缓存成功后才展示
                showRewardVideoAd();
            }
        };

        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "reward show");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i(TAG, "reward click");
            }

            @Override
            public void onAdClose() {
                //激励广告关闭时调用销毁广告
                mTTRewardVideoAd.getMediationManager().destroy();
                Log.i(TAG, "reward close");
                //激励广告关闭时回调
                if (onIncentiveAdListener != null)
                    onIncentiveAdListener.onIncentiveAdClose(isValid);
            }


            @Override
            public void onVideoComplete() {
                Log.i(TAG, "reward onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.i(TAG, "reward onVideoError");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // Verification values are only logged; the flag reported on close comes from
                // onRewardArrived alone.
                Log.i(TAG, "reward onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                // The latest reward result wins and onAdClose passes it on. If no reward arrives,
                // the flag stays false from the reset in incentiveAd.
                isValid = isRewardValid;
                Log.e(TAG, "reward onRewardArrived 奖励是否有效 " + isRewardValid);
            }

            @Override
            public void onSkippedVideo() {
                Log.i(TAG, "reward onSkippedVideo");
            }
        };
    }

}
