/*
 * Initializes the ad SDK and, only in the main process, tracks foreground and background changes
 * to decide whether to open MediationForegroundActivity when the user returns. onBecameBackground
 * records the time and sets isBackground. onBecameForeground compares the elapsed time with the
 * stored interval and checks many stored flags. When every check passes, the activity is started
 * on the main thread. When only the in-memory show flag blocks it, a
 * MediationForegroundAdUnShowEvent is posted instead. isBackground and appBackTime are the state
 * the two callbacks share.
 */
package com.renralix.daysmatter.receiver.utils;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.base.MyApplication;
import com.renralix.daysmatter.event.MediationForegroundAdUnShowEvent;
import com.renralix.daysmatter.ui.activity.MediationForegroundActivity;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class GromoreUtils {
    private static GromoreUtils utils;

    /**
     * Returns the single shared instance, creating it on first use, so both callbacks share one
     * isBackground and appBackTime.
     */
    public static GromoreUtils getInstance() {
        if (utils == null) {
            synchronized (GromoreUtils.class) {
                utils = new GromoreUtils();
            }
        }
        return utils;
    }

    /**
     * 初始化gromore
     */
    public void initGromore(final Application app) {

        // SDK initialization runs first, named with the app_name string resource, and only then is
        // the lifecycle listener registered.
        TTAdManagerHolder.init(app, app.getResources().getString(R.string.app_name));

        initAppStatusListener(app);
    }

    /**
     * Set true on every move to background and cleared only after the ad activity is launched; it
     * starts false, so the first foreground event after launch never shows the ad.
     */
    private boolean isBackground;
    /**
     * Wall-clock milliseconds of the last move to background; it is 0 before any, which makes the
     * time test pass.
     */
    private long appBackTime;

    /**
     * 初始化app前后台监听
     *
     * @param app 当前app
     */
    public void initAppStatusListener(final Application app) {
        // Skips registration in any process whose name differs from the package name, so only the
        // main process can launch the ad.
        if (!TextUtils.equals(Utils.getProcessName(app, android.os.Process.myPid()), app.getPackageName())) {
            return;
        }
        // 要监听前后台状态，注册如下
        ForegroundCallbacks.init(app).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                SPUtils.getInstance().setShowAppLooperAd(true);
                boolean isTime;
                // The stored interval is in seconds and the difference is in milliseconds. For
                // example, an interval of 30 gives 30000; returning 20000 ms after going to
                // background gives isTime false, and the test is strictly greater-than.
                if (new Date().getTime() - appBackTime > SPUtils.getInstance().getBackgroundAdTime() * 1000) {
                    isTime = true;
                } else {
                    isTime = false;
                }
                Log.d("foreground_ad", "后台开屏广告间隔时间 " + SPUtils.getInstance().getBackgroundAdTime());
                Log.e("foreground_ad", "!SPUtils.getInstance(app).getPayBackground() " + !SPUtils.getInstance().getPayBackground());
                Log.e("foreground_ad", "SPUtils.getInstance(app).getWelcomePageFinish() " + SPUtils.getInstance().getWelcomePageFinish());
                Log.e("foreground_ad", "!SPUtils.getInstance(app).getPermissionToBack() " + !SPUtils.getInstance().getPermissionToBack());
                Log.e("foreground_ad", "SPUtils.getInstance(app).getBackgroundAdShow() " + SPUtils.getInstance().getBackgroundAdShow());
                Log.e("foreground_ad", "isBackground " + isBackground);
                Log.e("foreground_ad", "isTime " + isTime);
                // Every condition must allow the ad: any one of a pay, permission, VIP or
                // market-comment flag, an unfinished welcome page, or a too-short absence blocks
                // it.
                boolean isShowAd = !SPUtils.getInstance().getPayBackground() &&
                        SPUtils.getInstance().getWelcomePageFinish() &&
                        !SPUtils.getInstance().getPermissionToBack() &&
                        SPUtils.getInstance().getBackgroundAdShow() &&
                        isBackground && isTime &&
                        !SPUtils.getInstance().getVip() && MyApplication.getInstance().getShowBackgroundAd() &&
                        !SPUtils.getInstance().getMarketCommentFloatJumping() &&
                        !SPUtils.getInstance().getMarketCommentShowing() &&
                        !SPUtils.getInstance().getMarketCommented();
                Log.d("foreground_ad", "isShowAd " + isShowAd);
                if (isShowAd) {
                    Log.d("foreground_ad", "app退至后台展示广告");
                    // Posting to the main looper keeps the launch on the UI thread; NEW_TASK is
                    // needed because startActivity is called on the Application, not on an
                    // Activity.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            //后台开屏活动
                            Log.d("foreground_ad", "打开后台开屏界面");
                            Intent intent = new Intent(MyApplication.app, MediationForegroundActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            app.startActivity(intent);
                        }
                    });
                    // Cleared so a later foreground event without a fresh move to background does
                    // not show the ad again.
                    isBackground = false;
                } else if (isBackground && !MyApplication.getInstance().getShowBackgroundAd() && !SPUtils.getInstance().getVip() && !SPUtils.getInstance().getMarketCommentFloatJumping() &&
                        !SPUtils.getInstance().getMarketCommentShowing() &&
                        !SPUtils.getInstance().getMarketCommented()) {
                    // Reached when the app-level show flag is off but the other listed flags allow
                    // it; the time check is not applied here, and isBackground stays true.
                    EventBus.getDefault().post(new MediationForegroundAdUnShowEvent());
                    isBackground = true;
                }
            }

            @Override
            public void onBecameBackground() {
                // The looper-ad flag tracks foreground state: false while in background, and true
                // again in onBecameForeground.
                SPUtils.getInstance().setShowAppLooperAd(false);
                isBackground = true;
                appBackTime = new Date().getTime();
            }
        });
    }
}
