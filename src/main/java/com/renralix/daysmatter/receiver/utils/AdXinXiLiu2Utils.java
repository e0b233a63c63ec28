/*
 * Loads a single feed ad for a given slot id and places it in a FrameLayout that the caller
 * supplies. showAd asks for one ad at screen width, with per-network mediation options. On success
 * it stores the ad in mTTFeedAd and passes it to showFeedAd. Express ads are rendered by the SDK
 * and added in onRenderSuccess; other ads are turned into a view by FeedAdUtils and added at once.
 * Choosing a dislike reason clears the container, while load or render failure only logs and
 * leaves the container as it was.
 */
package com.renralix.daysmatter.receiver.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;

import java.util.List;

public class AdXinXiLiu2Utils {
    private final String TAG = "ad_xin_xi_liu_2_utils";
    private static AdXinXiLiu2Utils utils;
    /**
     * Lazily created shared instance. Its single mTTFeedAd field is shared by every caller of
     * showAd, whatever container each passes.
     */
    public static AdXinXiLiu2Utils getInstance(){
        if (utils == null){
            synchronized (AdXinXiLiu2Utils.class){
                utils = new AdXinXiLiu2Utils();
            }
        }
        return utils;
    }

    public void showAd(Activity activity, String ad_id, FrameLayout container){
        // A new loader is created per call. The activity also serves later as the host for the
        // dislike dialog and for building the native view.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        Log.d(TAG,"mine_ad_id "+ad_id);
        // Exactly one ad is requested, so only ad.get(0) is used below. The extra objects carry
        // options for other networks under the mediation layer's string keys.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ad_id)//广告代码位id
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), 0)//广告宽高，单位px
                .setAdCount(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("key_gdt_video_option", new VideoOption.Builder() //广点通视频参数配置
                                .setAutoPlayMuted(true) //自动播放时为静音
                                .setAutoPlayPolicy(1) //自动播放策略
                                .build())
                        .setExtraObject("key_baidu_request_parameters", new RequestParameters.Builder() //百度模板参数配置
                                .downloadAppConfirmPolicy(2)
                                .build())
                        .setExtraObject("key_baidu_cache_video_only_wifi", true) //百度视频是否仅在wifi下缓存
                        .setExtraObject("key_gdt_min_video_duration", 1000) //广点通视频最小时长
                        .setExtraObject("key_gdt_max_video_duration", 2000) //广点通视频最大时长
                        .setExtraObject("key_gdt_down_app_config_policy", DownAPPConfirmPolicy.NOConfirm) //广点通下载二次确认弹窗配置
                        .build())
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                // Failure is only logged; the container keeps its current content and the caller
                // is not told.
                Log.d(TAG, "mine_ad feed load fail, errCode: " + errCode + ", errMsg: " + errMsg);
            }
            @Override
            public void onFeedAdLoad(List<TTFeedAd> ad) {
                // A null or empty list is treated as no ad, and the container stays untouched.
                if (ad != null && ad.size() > 0) {
                    Log.d(TAG, "mine_ad feed load success");
                    // The ad goes into the field first, because both showFeedAd and the express
                    // render callback read it from there and not from a parameter.
                    mTTFeedAd = ad.get(0);
                    showFeedAd(activity,container);
                } else {
                    Log.d(TAG, "mine_ad feed load success, but list is null");
                }
            }
        });
    }
    private TTFeedAd mTTFeedAd;
    private void showFeedAd(Activity activity,FrameLayout container) {
        // showFeedAd is only called right after mTTFeedAd is assigned, so this branch is reached
        // only when the list's first element was null.
        if (mTTFeedAd == null) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
        } else {
            // The dislike callback captures container, so picking a reason removes the ad shown
            // there.
            mTTFeedAd.setDislikeCallback(activity, getDislikeCallback(container));

            MediationNativeManager mediationNativeManager = mTTFeedAd.getMediationManager();
            // If the ad has no mediation manager, nothing is added and nothing is logged.
            if (mediationNativeManager != null) {
                final boolean isExpress = mediationNativeManager.isExpress();

                // The render listener is set before render(), because an express ad's view reaches
                // the container only through onRenderSuccess and never in this method.
                if (isExpress) {
                    mTTFeedAd.setExpressRenderListener(getExpressAdInteractionListener(mTTFeedAd, container));
                    // 调用render方法后等待模板渲染回调
                    mTTFeedAd.render();
                } else {
                    // The native view is built at once. A null result leaves the container with
                    // its old content.
                    View adView = FeedAdUtils.getFeedAdFromFeedInfo(mTTFeedAd, activity, getAdInteractionListener());
                    if (adView != null) {
                        // The view is detached first because addView throws on a view that already
                        // has a parent. Clearing the container keeps this ad as its only child.
                        UIUtils.removeFromParent(adView);
                        container.removeAllViews();
                        container.addView(adView);
                    }
                }
            }
        }
    }

    private MediationExpressRenderListener getExpressAdInteractionListener(TTFeedAd feedAd, FrameLayout container) {
        return new MediationExpressRenderListener() {

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d(TAG, "feed express render fail, errCode: " + code + ", errMsg: " + msg);
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "feed express click");
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "feed express show");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                Log.d(TAG, "feed express render success");
                // The view added comes from the ad this listener was set on, not from the callback's
                // view argument, so a later load cannot put its ad into this container.
                if (feedAd != null){
                    View adView = feedAd.getAdView();
                    UIUtils.removeFromParent(adView);
                    container.removeAllViews();
                    container.addView(adView);
                }
            }
        };
    }
    /**
     * Used only for non-express ads built by FeedAdUtils; it only logs clicks and impressions.
     */
    private TTNativeAd.AdInteractionListener getAdInteractionListener() {
        return new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Log.d(TAG, "feed click");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Log.d(TAG, "feed creative click");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Log.d(TAG, "feed show");
            }
        };
    }
    private TTAdDislike.DislikeInteractionCallback getDislikeCallback(FrameLayout container) {
        return new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Any chosen reason empties the whole container; position, value and enforce are
                // ignored. onShow and onCancel do nothing, so cancelling keeps the ad.
                container.removeAllViews();
            }

            @Override
            public void onCancel() {

            }
        };
    }
}
