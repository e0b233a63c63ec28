/*
 * Runs the launch screen: startup waits for privacy consent, then moves through a chain of
 * EventBus subscribers, each of which fires once and starts the next request, ending in optional
 * splash ads and a jump to the guide or main screen. A Timer posts a reused SplashProgressEvent
 * every 100 ms from its own thread, and a main-thread subscriber turns it into progress bar
 * movement. Boolean flags shared across the subscribers mean a step ignores a repeat post of its
 * event. The activity stays registered with EventBus from onCreate to onDestroy, and the chain
 * advances only while it is registered.
 */
package com.renralix.daysmatter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.base.BaseActivity;
import com.renralix.daysmatter.base.MyApplication;
import com.renralix.daysmatter.bean.GuideConfigResult;
import com.renralix.daysmatter.event.GromoreInitEvent;
import com.renralix.daysmatter.event.SplashAdCloseEvent;
import com.renralix.daysmatter.event.SplashAdConfigEvent;
import com.renralix.daysmatter.event.SplashAppInterfaceEvent;
import com.renralix.daysmatter.event.SplashOaidEvent;
import com.renralix.daysmatter.event.SplashProgressEvent;
import com.renralix.daysmatter.event.SplashVpnEvent;
import com.renralix.daysmatter.listener.OnAdKaiPingSecondListener;
import com.renralix.daysmatter.receiver.utils.AdKaiPingSecondUtils;
import com.renralix.daysmatter.receiver.utils.AdKaiPingUtils;
import com.renralix.daysmatter.receiver.utils.AdSparkUtils;
import com.renralix.daysmatter.receiver.utils.GsonUtil;
import com.renralix.daysmatter.receiver.utils.HttpUtils;
import com.renralix.daysmatter.receiver.utils.SPUtils;
import com.renralix.daysmatter.widget.CommonDialog;
import com.renralix.daysmatter.widget.PrivateDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动欢迎页
 */
public class WelcomeActivity extends BaseActivity {

    private TimerTask task;
    private Timer timer;
    private ProgressBar progress_bar;
    /**
     * Counter behind the progress; it starts at 17 and grows by one per tick, so the first tick
     * reports 18.
     */
    private int taskCount=17;
    /**
     * Single event instance reused for every tick; the timer thread changes its progress before
     * each post.
     */
    private SplashProgressEvent event;
    private String lib="msaoaidsec";
    /**
     * Once-only guards, one per startup step; each is set on the first matching event, so later
     * posts of that event are ignored and the same handler cannot start its step or pageJump
     * twice.
     */
    private boolean isAppInterface;
    private boolean isOaid;
    private boolean isVpn;
    private boolean isAdConfig;
    private boolean isGromore;
    private boolean isSplashAdClose;
    /**
     * Container that the splash ad helpers receive to show their ads in.
     */
    private FrameLayout mSplashContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        progress_bar = findViewById(R.id.progress_bar);
        EventBus.getDefault().register(this);
        MyApplication.app.registerNetworkReceiver();
        mSplashContainer = findViewById(R.id.fl_content);
        // Marks in the app's own preferences that the welcome page is active; onDestroy sets it
        // back to true.
        SPUtils.getInstance().setWelcomePageFinish(false);
        // Consent is read from the library SPUtils, the same store the accept branch writes to, so
        // a user who agreed once goes straight into the startup chain.
        if (com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("isAgreePrivate", false)){
            Log.d("ad_config","1");
            // Starts the first step; the chain continues when a SplashAppInterfaceEvent arrives.
            HttpUtils.getInstance().appInterface(this);
            startTimerTask();
        }else {
            getPrivacyPolicy();
        }
    }

    private void getPrivacyPolicy() {
        PrivateDialog privateDialog = new PrivateDialog(this,
                "欢迎使用倒计日Days！\n"
                        +"我们以及最新的法律，向您说明本软件的《用户协议》和《隐私政策》，请您阅读并充分理解相关条例。\n"
                        +"非常重视用户的隐私，隐私权是您重要的权利。您在使用我们的服务时，我们可能会收集和使用您的相关信息。我们希望通过本《隐私政策》向您说明，在使用我们的服务时，我们如何收集、使用这些信息。\n"
                        +"如您同意并接受全部条款，请点击同意并使用我们的产品和服务。",
                new PrivateDialog.onDialogClickListener() {
                    @Override
                    public void onclickIntBack(int i) {
                        // Index 0 opens a second confirmation dialog; any other index counts as
                        // consent.
                        if (i == 0) {
                            new CommonDialog(WelcomeActivity.this, new CommonDialog.onDialogClickListener() {
                                @Override
                                public void onclickIntBack(int index) {
                                    // Index 0 here opens a third dialog, and only index 0 in that
                                    // one finishes the activity; other indices take no action in
                                    // these listeners.
                                    if (index == 0) {
                                        new CommonDialog(WelcomeActivity.this, new CommonDialog.onDialogClickListener() {
                                            @Override
                                            public void onclickIntBack(int index) {
                                                if (index == 0) {
                                                    finish();
                                                }
                                            }
                                        }, "要不要再想想？",
                                                ""
                                                ,
                                                "再次查看", "退出应用").show();
                                    }
                                }
                            }, "您需要同意本隐私权政策才能继续\n使用本APP",
                                    "若您不同意本隐私权政策，很遗憾\n我们将无法为您提供服务。",
                                    "查看协议", "仍不同意").show();
                        } else {
                            Log.d("leonLog", "欢迎页用户同意隐私政策");
                            Log.d("ad_config","2");
                            // Same start as the consented path in onCreate, with the flag saved
                            // afterwards so later launches skip the dialog.
                            startTimerTask();
                            HttpUtils.getInstance().appInterface(WelcomeActivity.this);
                            com.blankj.utilcode.util.SPUtils.getInstance().put("isAgreePrivate", true);
                        }
                    }
                });
        privateDialog.show();
    }

    /**
     * Final navigation step, reached from the ad-config, ad-init and ad-close handlers. If the
     * guide has not been shown, it asks for a guide config and opens GuideActivity only when the
     * returned list is non-empty. It falls back to MainActivity on empty data, a null parse result
     * or an error, and every branch finishes this activity.
     */
    private void pageJump() {
        AdSparkUtils.getInstance().initAdSpark(this);
        if (!SPUtils.getInstance().getGuideShowed()){
            //获取引导页配置，有配置时跳转引导页界面
            HttpUtils.getInstance().guideConfig(new HttpUtils.OnHttpListener() {
                @Override
                public void onSuccess(String json) {
                    // Parsing runs on whichever thread delivers the callback; only the navigation
                    // is posted to the main looper below.
                    GuideConfigResult guideConfigResult = GsonUtil.stringToObject(json,GuideConfigResult.class);
                    // 创建一个Handler对象
                    Handler handler = new Handler(Looper.getMainLooper());
                    // 在主线程中执行任务
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null result, null data and an empty list all lead to MainActivity.
                            if (guideConfigResult != null && guideConfigResult.getData() != null && guideConfigResult.getData().size() > 0){
                                Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
                                // The guide items are serialized back to JSON and passed as the
                                // guide_config extra.
                                intent.putExtra("guide_config",GsonUtil.objectToString(guideConfigResult.getData()));
                                startActivity(intent);
                            }else {
                                //界面跳转
                                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                            finish();
                        }
                    });
                }

                @Override
                public void onError(Throwable t) {
                    // Errors also post to the main looper, so startActivity and finish run on the
                    // UI thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            //界面跳转
                            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            });
        }else {
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            finish();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashAppInterfaceEvent(SplashAppInterfaceEvent event){
        if (!isAppInterface){
            isAppInterface = true;
            Log.d("splash_aty","SplashAppInterfaceEvent");
            // Starts three requests; the chain moves on when a SplashOaidEvent arrives, handled
            // next.
            HttpUtils.getInstance().oaidConfig();
            HttpUtils.getInstance().getFeatureList(this);
            HttpUtils.getInstance().saveAppInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashOaidEvent(SplashOaidEvent event){
        if (!isOaid){
            Log.d("splash_aty","SplashOaidEvent");
            isOaid = true;
            // The next step waits for a SplashVpnEvent.
            HttpUtils.getInstance().shuangDianVpn(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashVpnEvent(SplashVpnEvent event){
        if (!isVpn){
            Log.d("splash_aty","SplashVpnEvent");
            isVpn = true;
            HttpUtils.getInstance().adConfig();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashAdConfigEvent(SplashAdConfigEvent event){
        if (!isAdConfig){
            Log.d("splash_aty","SplashAdConfigEvent");
            isAdConfig = true;
            // A stored switch decides between initializing the ad SDK, after which the flow waits
            // for GromoreInitEvent, and navigating right away.
            if (SPUtils.getInstance().getAdSDKInit()){
                Log.e("splash_aty","initGromore");
                MyApplication.app.initGromore();
            }else {
                Log.e("splash_aty","不初始化广告SDK，直接进入下已页面");
                //不需要初始化广告SDK时，直接跳转页面
                pageJump();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gromoreInitEvent(GromoreInitEvent event){
        if (!isGromore){
            isGromore = true;
            Log.e("splash_aty","**** gromoreInitEvent **** "+event.isInitSuccess());
            //广告初始化成功后，再去使用广告，根据开关来决定是否显示启动页广告
            if (SPUtils.getInstance().getSplashAdShow() && event.isInitSuccess()){
                AdKaiPingUtils.getInstance().showAd(this, SPUtils.getInstance().getSplashAd(), mSplashContainer);
            }else {
                if (SPUtils.getInstance().getSplashSecondAdShow()){
                    AdKaiPingSecondUtils.getInstance(new OnAdKaiPingSecondListener() {
                        @Override
                        public void onAdClose() {
                            pageJump();
                        }
                    }).showAd(this, SPUtils.getInstance().getSplashSecondAdId(), mSplashContainer);
                }else {
                    //不需要加载开屏广告时，直接跳转页面
                    pageJump();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SplashAdCloseEvent(SplashAdCloseEvent event){
        if (!isSplashAdClose){
            isSplashAdClose = true;
            Log.e("splash_aty","**** SplashAdCloseEvent ****");
            // After the first ad closes, the second ad may still follow; pageJump runs from its
            // close listener, or immediately when that ad is switched off.
            if (SPUtils.getInstance().getSplashSecondAdShow()){
                AdKaiPingSecondUtils.getInstance(new OnAdKaiPingSecondListener() {
                    @Override
                    public void onAdClose() {
                        pageJump();
                    }
                }).showAd(this, SPUtils.getInstance().getSplashSecondAdId(), mSplashContainer);
            }else {
                //不需要加载开屏广告时，直接跳转页面
                pageJump();
            }
        }
    }

    @Override
        protected void onDestroy() {
            super.onDestroy();
            stopTimerTask();
            EventBus.getDefault().unregister(this);
            SPUtils.getInstance().setWelcomePageFinish(true);
    }

    private void startTimerTask() {
        // A cancelled Timer cannot be scheduled again, so stopping first nulls timer and task and
        // the checks below always build fresh ones; it also keeps a second call from leaving two
        // timers running.
        stopTimerTask();
        if (null == event) {
            event = new SplashProgressEvent();
        }
        if (null == timer) {
            timer = new Timer();
        }
        if (null == task) {
            task = new TimerTask() {
                @Override
                public void run() {
                    taskCount = taskCount + 1;
                    // With taskCount starting at 17, tick n reports 17 + n, e.g. 27 after ten
                    // ticks, about 0.9 s in, since the first tick runs at once.
                    event.setProgress(Math.max(taskCount,17));
                    // Posted from the Timer thread; the MAIN-mode subscriber below receives it on
                    // the UI thread.
                    EventBus.getDefault().post(event);
                }
            };
        }
        // The first tick runs immediately, then one every 100 ms until stopTimerTask.
        timer.schedule(task, 0, 100);
    }

    /**
     * 接收进度事件并更新进度条
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void progressChange(SplashProgressEvent event){
        // Capped at 96 so the bar never looks full while navigation is pending; with the 17 + n
        // progression the cap is reached at tick 79, about 7.8 s in, and the bar stays there
        // afterwards.
        progress_bar.setProgress(Math.min(96,event.getProgress()));
    }


    /**
     * The null checks let this run before any timer exists and twice in a row, as when onDestroy
     * follows a declined consent that never started the timer.
     */
    private void stopTimerTask() {
        if (null != task) {
            task.cancel();
            task = null;
        }
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }
}
