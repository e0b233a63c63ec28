/*
 * Fetches one feed ad for a given slot id and shows it inside a FrameLayout that the caller
 * passes. showAd requests a single ad at screen width with extra mediation options, then stores
 * the result in mTTFeedAd and hands it to showFeedAd. Template (express) ads wait for the SDK's
 * render callback before their view is added; non-express ads get a view from FeedAdUtils straight
 * away. A dislike choice empties the container, and failures only log.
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

public class AdXinXiLiu3Utils {
    private final String TAG = "ad_xin_xi_liu_3_utils";
    private static AdXinXiLiu3Utils utils;
    /**
     * Returns a single lazily created instance, so mTTFeedAd is one slot shared by all showAd
     * calls on it.
     */
    public static AdXinXiLiu3Utils getInstance(){
        if (utils == null){
            synchronized (AdXinXiLiu3Utils.class){
                utils = new AdXinXiLiu3Utils();
            }
        }
        return utils;
    }

    public void showAd(Activity activity, String ad_id, FrameLayout container){
        // The loader is created fresh per request from the activity, which is also reused for the
        // dislike dialog and for FeedAdUtils.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        Log.d(TAG,"mine_ad_id "+ad_id);
        // setAdCount(1) matches the code below, which only ever takes the first list element. The
        // extra objects pass per-network settings keyed by the mediation layer's string names.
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
                // Load errors are logged and nothing else happens; any view already in the
                // container stays.
                Log.d(TAG, "mine_ad feed load fail, errCode: " + errCode + ", errMsg: " + errMsg);
            }
            @Override
            public void onFeedAdLoad(List<TTFeedAd> ad) {
                // A null or empty result adds nothing; only the first ad of a non-empty list is
                // used.
                if (ad != null && ad.size() > 0) {
                    Log.d(TAG, "mine_ad feed load success");
                    // Stored before showing, since showFeedAd and onRenderSuccess both read the ad
                    // from this field.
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
        // Reached only if the list's first element was null, because the only caller assigns the
        // field just before calling.
        if (mTTFeedAd == null) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
        } else {
            // Binding the container here lets a dislike choice clear exactly the container this ad
            // was put in.
            mTTFeedAd.setDislikeCallback(activity, getDislikeCallback(container));

            MediationNativeManager mediationNativeManager = mTTFeedAd.getMediationManager();
            // Without a mediation manager, the ad is silently not shown.
            if (mediationNativeManager != null) {
                final boolean isExpress = mediationNativeManager.isExpress();

                if (isExpress) {
                    // The listener must be registered before render(), because the express view is
                    // added only from onRenderSuccess.
                    mTTFeedAd.setExpressRenderListener(getExpressAdInteractionListener(mTTFeedAd, container));
                    // 调用render方法后等待模板渲染回调
                    mTTFeedAd.render();
                } else {
                    // FeedAdUtils returns the native view synchronously; if it returns null,
                    // nothing in the container changes.
                    View adView = FeedAdUtils.getFeedAdFromFeedInfo(mTTFeedAd, activity, getAdInteractionListener());
                    if (adView != null) {
                        // addView rejects a view that already has a parent, so the view is
                        // detached first. The container is emptied so that only this ad remains.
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
                // The ad view is taken from the ad this listener was set on rather than the view
                // argument, so a later load cannot put its ad into this container.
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
     * Interaction listener for the non-express path; each callback only writes a log line.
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
                // Every chosen dislike reason removes all of the container's children, whatever
                // the position, value or enforce. The empty onShow and onCancel leave the ad in
                // place.
                container.removeAllViews();
            }

            @Override
            public void onCancel() {

            }
        };
    }
}
