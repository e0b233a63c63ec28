/*
 * Loads a full-screen splash ad from TTAdSdk into this activity and closes the activity when the
 * ad closes or fails. The ad unit id comes from SPUtils, initListeners builds both listeners
 * before loadSplashAd uses them, and the render callback attaches the interaction listener and
 * puts the ad view into fl_content. The activity registers itself with MyApplication on create and
 * removes itself on destroy, where the ad's mediation manager is also destroyed.
 */
package com.renralix.daysmatter.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.base.MyApplication;
import com.renralix.daysmatter.event.MediationForegroundCloseEvent;
import com.renralix.daysmatter.receiver.utils.SPUtils;
import com.renralix.daysmatter.receiver.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;

public class MediationForegroundActivity extends Activity {

    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;
    private FrameLayout mSplashContainer;
    /**
     * Set only once rendering succeeds, so onDestroy can release it; stays null if no ad rendered.
     */
    private CSJSplashAd mCsjSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mediation_activity_foreground);

        mSplashContainer = findViewById(R.id.fl_content);
        MyApplication.app.addMediationForegroundActivity(this);

        loadAndShowSplashAd();
    }

    private void loadAndShowSplashAd() {
        String adUnitID = SPUtils.getInstance().getBackgroundAd();
        Log.d("ad_gromore", "后台开屏广告位id "+adUnitID);
        // Asks for an image sized to the whole screen in pixels.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitID)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(this), UIUtils.getScreenHeightInPx(this))
                .build();
        TTAdNative ad = TTAdSdk.getAdManager().createAdNative(this);
        // The listeners must exist before loadSplashAd, which takes the field's value at call
        // time; 3500 is passed as the load timeout.
        initListeners();
        ad.loadSplashAd(adSlot, mCSJSplashAdListener, 3500);
    }

    private void initListeners() {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.d("ad_gromore", "splash render success");
                //获取SplashView
                mCsjSplashAd = csjSplashAd;
                // The interaction listener is attached here, so close events only come from an ad
                // that rendered.
                csjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);
                View splashView = csjSplashAd.getSplashView();
                // The splash view is detached from any earlier parent and the container emptied
                // first, because a View can have only one parent.
                UIUtils.removeFromParent(splashView);
                mSplashContainer.removeAllViews();
                //把SplashView 添加到ViewGroup中
                mSplashContainer.addView(splashView);
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                Log.d("ad_gromore", "splash load success");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.d("ad_gromore", "splash load fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                // A load or render failure closes the screen at once, with no close event posted.
                finish();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.d("ad_gromore", "splash render fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                finish();
            }
        };

        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                Log.d("ad_gromore", "splash show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Log.d("ad_gromore", "splash click");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                Log.d("ad_gromore", "splash close");
                // The close event is posted only when the stored flag allows it; the activity
                // finishes either way.
                if (SPUtils.getInstance().getBackgroundFlashShow()){
                    EventBus.getDefault().post(new MediationForegroundCloseEvent());
                }
                finish();
            }
        };
    }

    private void pageJump() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.removeMediationForegroundActivity();
        // Both checks cover a screen that closed before any ad rendered.
        if (mCsjSplashAd != null && mCsjSplashAd.getMediationManager() != null) {
            mCsjSplashAd.getMediationManager().destroy();
        }
    }

}
