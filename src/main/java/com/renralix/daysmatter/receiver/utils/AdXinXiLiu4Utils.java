/*
 * Requests one feed ad through the TTAdSdk mediation layer and places it into a FrameLayout that
 * the caller supplies. showAd builds the request and starts an asynchronous load. The load
 * callback stores the first returned ad in mTTFeedAd and calls showFeedAd. showFeedAd then takes
 * one of two paths: express ads are rendered by the SDK and attached in the render-success
 * callback, while self-rendered ads are turned into a View by FeedAdUtils and attached at once.
 * Because there is one shared instance, every load overwrites the same mTTFeedAd; the express
 * render callback keeps the ad it was set on.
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
import com.bytedance.sdk.openadsdk.TTAdManager;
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

public class AdXinXiLiu4Utils {
    private final String TAG = "ad_xin_xi_liu_4_utils";
    private static AdXinXiLiu4Utils utils;

    /**
     * Returns the shared instance, creating it on the first call, so every caller works with the
     * same mTTFeedAd.
     */
    public static AdXinXiLiu4Utils getInstance() {
        if (utils == null) {
            synchronized (AdXinXiLiu4Utils.class) {
                utils = new AdXinXiLiu4Utils();
            }
        }
        return utils;
    }

    /**
     * Most recently loaded ad. It is set only in onFeedAdLoad and read by showFeedAd, which hands
     * it to the express render callback, so it stays null until the first successful load.
     */
    private TTFeedAd mTTFeedAd;

    /**
     * 加载信息流广告
     *
     * @param mActivity        上下文
     * @param codeId           广告位id
     * @param flXinXiLiuRoot 广告展示位
     */
    public void showAd(final Activity mActivity, String codeId, final FrameLayout flXinXiLiuRoot) {
        // Returns as soon as loadFeedAd is called; the ad appears later, from the load callback,
        // not before this method ends.
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //step3:创建TTAdNative对象,用于调用广告请求接口

        TTAdNative mTTAdNative = ttAdManager.createAdNative(mActivity);
        //step4:创建信息流广告请求参数AdSlot

        Log.d(TAG, "mine_ad_id " + codeId);
        // The width is the screen width in pixels with height 0, and only one ad is requested,
        // which is why the callback reads only index 0. The extra objects are handed by key to the
        // mediation layer unchanged, including the 1000 and 2000 duration values.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), 0)
                .setAdCount(1)
                .setMediationAdSlot(
                        new MediationAdSlot
                                .Builder()
                                .setExtraObject("key_gdt_video_option", new VideoOption
                                        .Builder()
                                        .setAutoPlayMuted(true)
                                        .setAutoPlayPolicy(1)
                                        .build())
                                .setExtraObject("key_baidu_request_parameters", new RequestParameters
                                        .Builder()
                                        .downloadAppConfirmPolicy(2)
                                        .build())
                                .setExtraObject("key_baidu_cache_video_only_wifi", true)
                                .setExtraObject("key_gdt_min_video_duration", 1000)
                                .setExtraObject("key_gdt_max_video_duration", 2000)
                                .setExtraObject("key_gdt_down_app_config_policy", DownAPPConfirmPolicy.NOConfirm)
                                .build())
                .build();
        //step5:请求广告，调用feed广告异步请求接口，加载到广告后，拿到广告素材自定义渲染

        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load only logs; mTTFeedAd keeps whatever an earlier load left, and the
                // container is not touched.
                Log.d(TAG, "mine_ad feed load fail, errCode: " + code + ", errMsg: " + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null list and an empty list are handled alike and only logged; with a
                // non-empty list, any ads after the first are ignored.
                if (ads != null && ads.size() > 0) {
                    Log.d(TAG, "mine_ad feed load success");
                    // Overwrites the shared field before showing, so both showFeedAd and the
                    // express render callback see this new ad.
                    mTTFeedAd = ads.get(0);
                    //step6:在获取到广告后展示

                    showFeedAd(mActivity, flXinXiLiuRoot);
                } else {
                    Log.d(TAG, "mine_ad feed load success, but list is null");
                }
            }
        });
    }

    /**
     * 展示信息流广告
     *
     * @param mActivity        上下文
     * @param flXinXiLiuRoot 广告展示位
     */
    private void showFeedAd(Activity mActivity, FrameLayout flXinXiLiuRoot) {
        // Guards against a call before any ad has loaded; on the path from onFeedAdLoad the field
        // has just been set.
        if (mTTFeedAd == null) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        // Set on every show and bound to this container, so choosing a dislike option empties it.
        mTTFeedAd.setDislikeCallback(mActivity, getDislikeCallback(flXinXiLiuRoot));
        MediationNativeManager manager = mTTFeedAd.getMediationManager();
        // With no mediation manager, nothing is rendered or added and the method ends silently.
        if (manager != null) {
            //模版广告
            if (manager.isExpress()) {
                // The listener must be set before render(), because the ad view is added to the
                // container only in onRenderSuccess.
                mTTFeedAd.setExpressRenderListener(getExpressAdInteractionListener(mTTFeedAd, flXinXiLiuRoot));
                mTTFeedAd.render();
            } else {
                //自渲染
                View adView = FeedAdUtils.getFeedAdFromFeedInfo(mTTFeedAd, mActivity, getAdInteractionListener());
                if (adView != null) {
                    // Detaches the view from any earlier parent first, because addView throws for
                    // a view that already has one; removeAllViews then drops the previous ad so
                    // the container holds only this one.
                    UIUtils.removeFromParent(adView);
                    //清空展示容器所有view
                    flXinXiLiuRoot.removeAllViews();
                    flXinXiLiuRoot.addView(adView);
                }
            }
        }
    }

    /**
     * Only onRenderSuccess changes the UI; a render failure leaves the container as it was.
     */
    private MediationExpressRenderListener getExpressAdInteractionListener(TTFeedAd feedAd, FrameLayout flXinXiLiuRoot) {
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
            public void onRenderSuccess(View view, float width, float height, boolean b) {
                Log.d(TAG, "feed express render success");
                if (feedAd != null) {
                    // Uses the view of the ad this listener was set on, so a later load cannot put
                    // its ad here; the view parameter passed to this callback is not used.
                    View adView = feedAd.getAdView();
                    UIUtils.removeFromParent(adView);
                    //清空展示容器所有view
                    flXinXiLiuRoot.removeAllViews();
                    flXinXiLiuRoot.addView(adView);
                }
            }
        };
    }

    /**
     * Given to FeedAdUtils for self-rendered ads; it only logs clicks and impressions.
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

    /**
     * Only a selected dislike reason acts, by clearing the whole container; cancel and show do
     * nothing.
     */
    private TTAdDislike.DislikeInteractionCallback getDislikeCallback(FrameLayout flXinXiLiuRoot) {
        return new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                flXinXiLiuRoot.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        };
    }
}
