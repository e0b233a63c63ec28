/*
 * Periodically opens a full-screen ad activity, driven by stored preferences. getInstance must run
 * first: it records the context and creates the shared handler. appLooperAd then schedules a
 * repeating timer task that posts message 1 to that handler. The handler's handleMessage calls
 * showAd, which starts AppLooperAdActivity only when several preference flags agree. It then
 * clears the close flag, so no further ad opens until something sets that flag back to true.
 */
package com.renralix.daysmatter.receiver.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renralix.daysmatter.ui.activity.AppLooperAdActivity;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * app 轮询弹出广告
 */
public class AdAppLooperUtils {

    private static AdAppLooperUtils utils;

    private Timer timer;
    private TimerTask task;
    private static MyHandler myHandler;
    private boolean isTaskRuning;
    private static Context context;

    public static AdAppLooperUtils getInstance(Context ctxt) {
        // Overwritten on every call, so showAd starts the activity from the context passed most
        // recently.
        context = ctxt;
        if (utils == null) {
            synchronized (AdAppLooperUtils.class) {
                utils = new AdAppLooperUtils();
            }
        }
        if (null == myHandler) {
            myHandler = new MyHandler(utils);
        }
        return utils;
    }

    /**
     * 按设置的间隔时间轮询展示广告
     */
    public void appLooperAd() {
        // Set before the enabled check, so the close flag is true even when looping is disabled,
        // and showAd's first gate passes on a later tick.
        SPUtils.getInstance().setAppLooperAdClose(true);
        Log.e("app_looper_ad", "appLooperAdShow " + SPUtils.getInstance().getAppLooperAdShow()
                + " , 间隔时间 " + SPUtils.getInstance().getAppLooperAdTime());
        if (!SPUtils.getInstance().getAppLooperAdShow()) {
            return;
        }
        // Guards against scheduling the same TimerTask twice, which Timer rejects with an
        // exception; the flag is never reset here, so once started the loop runs for the life of
        // the instance.
        if (!isTaskRuning) {
            if (null == timer) {
                timer = new Timer();
            }
            if (null == task) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's background thread, so it hands the work to the
                        // handler's looper instead of starting the activity here.
                        myHandler.obtainMessage(1).sendToTarget();
                    }
                };
            }
            // Delay and period both come from the stored interval in seconds; a value of 30 gives
            // a first ad after 30000 ms and then one every 30000 ms.
            timer.schedule(task, SPUtils.getInstance().getAppLooperAdTime() * 1000L,
                    SPUtils.getInstance().getAppLooperAdTime() * 1000L);
            isTaskRuning = true;
        }
    }

    private static class MyHandler extends Handler {

        WeakReference<AdAppLooperUtils> weakReference;

        public MyHandler(AdAppLooperUtils utils) {
            weakReference = new WeakReference<>(utils);
        }

        @Override
        public void handleMessage(Message msg) {
            AdAppLooperUtils utils = weakReference.get();
            if (msg.what == 1) {
                utils.showAd();
            }
        }
    }

    private void showAd() {
        Log.e("app_looper_ad", "isAdClose " + SPUtils.getInstance().getAppLooperAdClose()
                + " , showAppLooperAd " + SPUtils.getInstance().getShowAppLooperAd());
        // All six checks must pass: close flag true, looper ad enabled, not VIP, not yet
        // commented, and neither the comment dialog nor the float jump currently active.
        if (SPUtils.getInstance().getAppLooperAdClose()
                && SPUtils.getInstance().getShowAppLooperAd()
                && !SPUtils.getInstance().getVip()
                && !SPUtils.getInstance().getMarketCommented()
                && !SPUtils.getInstance().getMarketCommentShowing()
                && !SPUtils.getInstance().getMarketCommentFloatJumping()
        ) {
            Log.e("app_looper_ad", "*** app looper ad ***");
            Intent intent = new Intent(context, AppLooperAdActivity.class);
            // Needed because the stored context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Cleared after launching so later ticks skip showing until appLooperAd or other code
            // sets it to true again.
            SPUtils.getInstance().setAppLooperAdClose(false);
        }
    }
}
