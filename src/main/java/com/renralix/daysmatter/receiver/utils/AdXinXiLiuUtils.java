/*
 * Loads a single feed ad through the TTAdSdk mediation layer and shows it inside a caller-supplied
 * FrameLayout. showAd sends the request, and onFeedAdLoad keeps the first ad in mTTFeedAd before
 * handing off to showFeedAd. Express ads go through render() and reach the container in
 * onRenderSuccess. Self-rendered ads are built into a View by FeedAdUtils and added straight away.
 * The single shared instance means each new load replaces mTTFeedAd; a pending render callback
 * keeps the ad it was set on.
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

public class AdXinXiLiuUtils {
    private final String TAG = "ad_xin_xi_liu_utils";
    private static AdXinXiLiuUtils utils;

    /**
     * Lazily creates the one instance and returns it on every later call, so all callers share
     * mTTFeedAd.
     */
    public static AdXinXiLiuUtils getInstance() {
        if (utils == null) {
            synchronized (AdXinXiLiuUtils.class) {
                utils = new AdXinXiLiuUtils();
            }
        }
        return utils;
    }

    /**
     * Holds the latest loaded ad and is null until onFeedAdLoad first receives a non-empty list;
     * showFeedAd reads it and hands it to the express render callback.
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
        // The method only starts the request; display happens afterward, from the load callback.
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //step3:创建TTAdNative对象,用于调用广告请求接口

        TTAdNative mTTAdNative = ttAdManager.createAdNative(mActivity);
        //step4:创建信息流广告请求参数AdSlot

        Log.d(TAG, "mine_ad_id " + codeId);
        // Asks for exactly one ad sized to the screen width with height 0. The mediation extras
        // are passed by key to the network adapters as given, including the 1000 and 2000 duration
        // values.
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
                // Failure is only logged; any earlier ad in mTTFeedAd and the current container
                // contents stay as they are.
                Log.d(TAG, "mine_ad feed load fail, errCode: " + code + ", errMsg: " + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // Both a null and an empty list fall through to the log line; extra ads beyond
                // index 0 are discarded.
                if (ads != null && ads.size() > 0) {
                    Log.d(TAG, "mine_ad feed load success");
                    // Stored before showFeedAd runs, so that method and the render callback work
                    // on this ad.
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
        // Protects against showing before a load has finished; the call from onFeedAdLoad always
        // passes this check.
        if (mTTFeedAd == null) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        // Re-registered on each show with this container, so a dislike choice clears the
        // container.
        mTTFeedAd.setDislikeCallback(mActivity, getDislikeCallback(flXinXiLiuRoot));
        MediationNativeManager manager = mTTFeedAd.getMediationManager();
        // A null mediation manager means neither path runs and nothing is shown.
        if (manager != null) {
            //模版广告
            if (manager.isExpress()) {
                // The render listener must be in place before render(), since attaching happens
                // only on render success.
                mTTFeedAd.setExpressRenderListener(getExpressAdInteractionListener(mTTFeedAd, flXinXiLiuRoot));
                mTTFeedAd.render();
            } else {
                //自渲染
                View adView = FeedAdUtils.getFeedAdFromFeedInfo(mTTFeedAd, mActivity, getAdInteractionListener());
                if (adView != null) {
                    // The view is detached from any former parent because addView rejects a view
                    // that already has one; clearing the container first keeps exactly one ad
                    // inside it.
                    UIUtils.removeFromParent(adView);
                    //清空展示容器所有view
                    flXinXiLiuRoot.removeAllViews();
                    flXinXiLiuRoot.addView(adView);
                }
            }
        }
    }

    /**
     * Attaches the ad view only on render success; click, show and failure callbacks just log.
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
                    // Takes the view from the ad this listener was set on, not from mTTFeedAd,
                    // which a later load may have replaced, and ignores the view argument.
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
     * Handed to FeedAdUtils for self-rendered ads; every callback only writes a log line.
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
     * Selecting a dislike reason removes everything from the container; cancel and show are
     * no-ops.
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
