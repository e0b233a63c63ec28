/*
 * Runs the app's main screen: four fragments behind a bottom tab bar, plus full-screen video ads,
 * event-bus handlers, delayed permission prompts and a back-key exit flow. onCreate marks the
 * welcome page as finished, starts the ad and analytics SDKs, may show a launch interstitial,
 * builds the tab bar, seeds a default category and event list into preferences when none is
 * stored, and then registers with EventBus; onDestroy undoes that registration. An ad load runs
 * showAD, then loadInterstitialFullAd, then the load callback, then showInterstitialFullAd, and
 * these steps share the media id and the listener fields. The back key is consumed and sent
 * through an optional exit ad, which then moves the user to the launcher instead of finishing the
 * activity.
 */
package com.renralix.daysmatter.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.activity.MarketCommentActivity;
import com.renralix.daysmatter.base.AppConstant;
import com.renralix.daysmatter.base.BaseActivity;
import com.renralix.daysmatter.base.MyApplication;
import com.renralix.daysmatter.bean.CategoryBean;
import com.renralix.daysmatter.bean.EventBean;
import com.renralix.daysmatter.event.MarketCommentEvent;
import com.renralix.daysmatter.event.MediationForegroundCloseEvent;
import com.renralix.daysmatter.http.ApiService;
import com.renralix.daysmatter.http.BaseHttpResponser;
import com.renralix.daysmatter.http.RetrofitServiceManager;
import com.renralix.daysmatter.listener.OnAdKaiPingExitAppListener;
import com.renralix.daysmatter.receiver.utils.AdAppLooperUtils;
import com.renralix.daysmatter.receiver.utils.AdChaPingUtils;
import com.renralix.daysmatter.receiver.utils.AdKaiPingExitAppUtils;
import com.renralix.daysmatter.receiver.utils.AdSparkUtils;
import com.renralix.daysmatter.receiver.utils.HttpUtils;
import com.renralix.daysmatter.receiver.utils.SPUtils;
import com.renralix.daysmatter.receiver.utils.Util;
import com.renralix.daysmatter.receiver.utils.Utils;
import com.renralix.daysmatter.ui.fragment.CalendarFragment;
import com.renralix.daysmatter.ui.fragment.ClassifyFragment;
import com.renralix.daysmatter.ui.fragment.HomeFragment;
import com.renralix.daysmatter.ui.fragment.MyFragment;
import com.renralix.daysmatter.widget.PermissionDialog;
import com.next.easynavigation.view.EasyNavigationBar;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Public so other classes can reach the bar; it is assigned in onCreate and is null before
     * that.
     */
    public EasyNavigationBar navigationBar;
    //定义底部标签
    private String[] tabText = {"首页","分类", "日历", "我的"};
    //定义数组来存放按钮图片
    private int normalIcon[] = {R.drawable.home_unselect,R.drawable.arrangement_unselect,R.drawable.calendar_unselect,R.drawable.me_unselect};
    //Fragment
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Container the exit ad is drawn into; backToDesktop empties it before leaving.
     */
    private FrameLayout ad_layout;

    /**
     * Index i here pairs with normalIcon[i], tabText[i] and fragments.get(i), so all four must
     * keep the same order and length (four entries each).
     */
    private int selectIcon[] = {R.drawable.home_select,R.drawable.arrangement_select, R.drawable.calendar_select, R.drawable.me_select};
    /**
     * One dialog is built in onCreate and shared by all three permission prompts, each of which
     * overwrites its title and text through setData.
     */
    private PermissionDialog permissionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Stored so later launches can see that the welcome flow completed before this screen
        // opened.
        SPUtils.getInstance().setWelcomePageFinish(true);
        AdSparkUtils.getInstance().initAdSpark(this);

        // The analytics app id comes from the app's preferences and the channel from the manifest
        // meta-data key UMENG_CHANNEL.
        UMConfigure.init(MyApplication.getContext(), SPUtils.getInstance().getUmengAppId(), Util.getAppMetaData(this, "UMENG_CHANNEL"),  UMConfigure.DEVICE_TYPE_PHONE, "");

        Log.e("ad_gromore","主页插屏广告是否显示 "+SPUtils.getInstance().getFlashAdShow());

        // Launch interstitial: showAD(false) picks the flash-ad slot id, not the tab slot id.
        if(SPUtils.getInstance().getFlashAdShow()){
            showAD(false);
        }

        // 监听应用前台后台
        MyApplication.getInstance().initAppStatusListener();

        // Must be created before any permission prompt runs, because the prompt and result methods
        // call show and dismiss on it directly.
        permissionDialog = new PermissionDialog(this, R.style.dialog);

        navigationBar = (EasyNavigationBar) findViewById(R.id.navigationBar);
        ad_layout = (FrameLayout) findViewById(R.id.ad_layout);

        // 初始化Fragment
        fragments.add(new HomeFragment());
        // Insertion order sets the tab order, and hideSceneAd walks this same list.
        fragments.add(new ClassifyFragment());
        fragments.add(new CalendarFragment());
        fragments.add(new MyFragment());

        //自定义底部导航
        navigationBar.titleItems(tabText)
                .navigationBackground(Color.parseColor("#ffffff"))
                .normalTextColor(Color.parseColor("#222222"))
                .selectTextColor(Color.parseColor("#477CFC"))
                .normalIconItems(normalIcon)
                .tabTextSize(12)
                .iconSize(28)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .canScroll(false)
                .build();

        // When the flash-ad flag is on, every tab selection loads an interstitial using the tab
        // slot id (showAD(true)); a reselected tab loads nothing.
        navigationBar.setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
            @Override
            public boolean onTabSelectEvent(View view, int position) {
                if(SPUtils.getInstance().getFlashAdShow()){
                    showAD(true);
                }
                return false;
            }

            @Override
            public boolean onTabReSelectEvent(View view, int position) {
                return false;
            }
        });

        // The fully qualified SPUtils is the utility library's key-value store, which is separate
        // from the app's own imported SPUtils. On first run, or whenever the stored "category"
        // JSON is empty, it seeds two categories whose icon indexes are 0 and 1.
        if (StringUtils.isEmpty(com.blankj.utilcode.util.SPUtils.getInstance().getString("category"))) {
            List<CategoryBean> categoryBeans = new ArrayList<>();
            CategoryBean categoryBean1 = new CategoryBean();
            categoryBean1.setBg(null);
            categoryBean1.setTitle("默认");
            categoryBean1.setIcon(0);

            CategoryBean categoryBean2 = new CategoryBean();
            categoryBean2.setBg(null);
            categoryBean2.setTitle("生活");
            categoryBean2.setIcon(1);

            categoryBeans.add(categoryBean1);
            categoryBeans.add(categoryBean2);

            com.blankj.utilcode.util.SPUtils.getInstance().put("category", GsonUtils.toJson(categoryBeans));
        }

        // Seeds one sample event whose category "默认" matches the title of the first seeded
        // category. It gets a random uuid, and setDay is stamped with today's date through
        // AppConstant.format.
        if (StringUtils.isEmpty(com.blankj.utilcode.util.SPUtils.getInstance().getString("events"))) {
            List<EventBean> eventBeans = new ArrayList<>();
            EventBean eventBean = new EventBean();
            eventBean.setDate("2025-01-29");
            eventBean.setTitle("2025春节");
            eventBean.setAtHome(true);
            eventBean.setUuid(UUID.randomUUID().toString());
            eventBean.setSetDay(AppConstant.format.format(new Date()));
            eventBean.setCategory("默认");

            eventBeans.add(eventBean);

            com.blankj.utilcode.util.SPUtils.getInstance().put("events", GsonUtils.toJson(eventBeans));

        }

        // Registration comes at the end of onCreate and is undone in onDestroy. The subscribers
        // are onGetMessage, MediationForegroundCloseEvent and marketCommentEvent.
        EventBus.getDefault().register(this);

        AdAppLooperUtils.getInstance(this).appLooperAd();

    }

    /**
     * Only the exact string "refreshToken" acts here. Other strings are ignored, including the
     * "login" that refreshToken posts itself, so a refresh cannot trigger another refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String message) {
        if (message.equals("refreshToken")) {
            refreshToken();
        }
    }

    /**
     * Posts {"userId": stored id} as a JSON body. On success it saves the returned token, reloads
     * the Retrofit manager, rebuilds apiService from the reloaded manager and then posts "login"
     * to other subscribers. The result is cast to String. A failure is only logged.
     */
    private void refreshToken() {
        Map<String, Object> p = new HashMap();
        p.put("userId", com.blankj.utilcode.util.SPUtils.getInstance().getString("id"));
        String json = GsonUtils.toJson(p);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        dealHttp(apiService.refreshToken(body), new BaseHttpResponser.OnResultListener() {
            @Override
            public void onSuccess(Object result) {
                com.blankj.utilcode.util.SPUtils.getInstance().put(AppConstant.TOKEN, (String) result);
                RetrofitServiceManager.getInstance().reload();
                apiService = RetrofitServiceManager.getInstance().create(ApiService.class);
                EventBus.getDefault().post("login");
            }

            @Override
            public void onFail(String err) {
                Log.e("leonLog","refreshToken() "+err);
            }
        });
    }

    /**
     * Slot id for the next interstitial. showAD writes it and loadInterstitialFullAd reads it, so
     * showAD must run first.
     */
    public String mMediaId;

    /**
     * Example: a tab click with the flag on calls showAD(true), so the tab slot id from
     * preferences is loaded; the launch path passes false and uses the flash slot id.
     */
    private void showAD(boolean isTabChange){
        mMediaId = isTabChange?SPUtils.getInstance().getTabAd():SPUtils.getInstance().getFlashAd();
        Log.d("ad_gromore", "首页插屏广告位id " + mMediaId);
        loadInterstitialFullAd();
    }

    /**
     * initListeners runs before loadFullScreenVideoAd so that mFullScreenVideoListener is built
     * when the load starts. Without this, the first load would pass a null listener. Each load
     * builds fresh listener objects.
     */
    private void loadInterstitialFullAd() {
        //step2:创建全屏广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        //step3:创建全屏广告加载器
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
        initListeners();
        //step4:加载全屏广告
        ttAdNative.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);
    }

    /**
     * Shows the ad only after a load callback has stored it. If no ad has been loaded, it logs and
     * returns.
     */
    private void showInterstitialFullAd() {
        if (mTTFullScreenVideoAd == null) {
            Log.d("ad_gromore", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        //设置全屏广告交互监听器
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        //step6:展示广告
        mTTFullScreenVideoAd.showFullScreenVideoAd(this);
    }

    /**
     * Both listeners are rebuilt on each call. A load error is only logged and is not retried.
     * Either onFullScreenVideoAdLoad or the one-argument cached callback stores the ad and shows
     * it at once.
     */
    private void initListeners() {
        /**
         * 全屏广告加载监听器
         */
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e("ad_gromore", "onError code = " + code + " msg = " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d("ad_gromore", "InterstitialFull onFullScreenVideoLoaded");
                mTTFullScreenVideoAd = ad;
                showInterstitialFullAd();
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d("ad_gromore", "InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.d("ad_gromore", "InterstitialFull onFullScreenVideoCached");
                mTTFullScreenVideoAd = ad;
                showInterstitialFullAd();
            }
        };

        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                Log.d("ad_gromore", "InterstitialFull onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d("ad_gromore", "InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                Log.d("home_flash_ad", "首页插图广告关闭");
            }

            @Override
            public void onVideoComplete() {
                Log.d("ad_gromore", "InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Log.d("ad_gromore", "InterstitialFull onSkippedVideo");
            }
        };
    }

    /**
     * The ad field holds only the latest loaded ad, replaced by each load callback; onDestroy
     * cleans up whichever ad is current.
     */
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters first so that no main-thread event reaches a destroyed activity. Ad cleanup
        // runs only when an ad was loaded and it returns a mediation manager.
        EventBus.getDefault().unregister(this);

        if (mTTFullScreenVideoAd != null && mTTFullScreenVideoAd.getMediationManager() != null) {
            mTTFullScreenVideoAd.getMediationManager().destroy();
        }
    }

    /**
     * On this event it shows an interstitial through AdChaPingUtils, using the background flash-ad
     * id stored in preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MediationForegroundCloseEvent(MediationForegroundCloseEvent event) {
        // 显示插屏广告
        AdChaPingUtils.getInstance().showAD(this, SPUtils.getInstance().getBackgroundFlashAdId());
    }

    //好评弹窗，由 MarketCommentUtils 的轮询发出
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void marketCommentEvent(MarketCommentEvent event) {
        // Each event starts a new MarketCommentActivity.
        startActivity(new Intent(this, MarketCommentActivity.class));
    }

    //好评去广告成功后，隐藏各页面的广告
    public void hideSceneAd() {
        // Only the three listed fragment types have hideAd called on them; fragments of any other
        // type, such as CalendarFragment, are left unchanged.
        for (Fragment fragment : fragments) {
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).hideAd();
            } else if (fragment instanceof ClassifyFragment) {
                ((ClassifyFragment) fragment).hideAd();
            } else if (fragment instanceof MyFragment) {
                ((MyFragment) fragment).hideAd();
            }
        }
    }

    /**
     * Schedules three prompts at 60 s, 120 s and 180 s, each on its own thread that sleeps and
     * then posts to the main looper, because dialogs and permission requests must run on the UI
     * thread. If a sleep is interrupted, the stack trace is printed and that prompt is posted at
     * once.
     */
    private void permissionTask(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(60000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        readPhoneStatePermission();
                    }
                });

            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(120000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        accessFineLocationPermission();
                    }
                });

            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(180000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        accessCoarseLocationPermission();
                    }
                });

            }
        }).start();
    }

    /**
     * Clears the permission-to-back flag 5000 ms after a permission result. Each prompt method
     * sets the flag to true, so it stays set for the whole prompt plus this delay.
     */
    private void lazyPermissionToBack(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SPUtils.getInstance().setPermissionToBack(false);
            }
        }).start();
    }

    //延迟显示权限弹窗
    private void readPhoneStatePermission(){
        // The explanation dialog appears only while the permission is missing, but the flag is set
        // and the request made either way. PermissionGen then calls the 1714 success or fail
        // method below.
        if (!Utils.checkPermission(this,Manifest.permission.READ_PHONE_STATE)) {
            permissionDialog.show();
            permissionDialog.setData("读取手机状态权限","读取手机状态，APP使用情况统计，优化应用、提升用户使用感受。");
        }
        SPUtils.getInstance().setPermissionToBack(true);
        PermissionGen.needPermission(this, 1714 ,new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    /**
     * Success and failure run the same steps: the dialog is closed and the flag is cleared after
     * the delay.
     */
    @PermissionSuccess(requestCode = 1714)
    public void readPhoneStatePermissionSuccess(){
        permissionDialog.dismiss();
        lazyPermissionToBack();
    }

    @PermissionFail(requestCode = 1714)
    public void readPhoneStatePermissionFail(){
        permissionDialog.dismiss();
        lazyPermissionToBack();
    }

    //延迟显示权限弹窗
    private void accessFineLocationPermission(){
        // Same dialog and flag pattern as the other prompts, for fine location.
        if (!Utils.checkPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionDialog.show();
            permissionDialog.setData("精确位置权限","允许程序访问精良位置(如GPS)");
        }
        SPUtils.getInstance().setPermissionToBack(true);
    }

    /**
     * The request code 1715 result handlers follow the same dismiss-then-clear-after-delay
     * pattern.
     */
    @PermissionSuccess(requestCode = 1715)
    public void  accessFineLocationPermissionSuccess(){
        permissionDialog.dismiss();
        lazyPermissionToBack();
    }

    @PermissionFail(requestCode = 1715)
    public void accessFineLocationPermissionFail(){
        permissionDialog.dismiss();
        lazyPermissionToBack();
    }

    //延迟显示权限弹窗
    private void accessCoarseLocationPermission(){
        // Same pattern as the phone-state prompt, with its result routed to the 1716 methods
        // below.
        if (!Utils.checkPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissionDialog.show();
            permissionDialog.setData("粗略位置权限","允许程序访问CellID或WiFi热点来获取粗略的位置");
        }
        SPUtils.getInstance().setPermissionToBack(true);
        PermissionGen.needPermission(this, 1716 ,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    @PermissionSuccess(requestCode = 1716)
    public void  accessCoarseLocationPermissionSuccess(){
        permissionDialog.dismiss();
        lazyPermissionToBack();
    }

    @PermissionFail(requestCode = 1716)
    public void accessCoarseLocationPermissionFail(){
        permissionDialog.dismiss();
        lazyPermissionToBack();
    }

    /**
     * Runs on every resume, including the first one after onCreate, so both HttpUtils calls repeat
     * each time the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        HttpUtils.getInstance().shuangDianVpn(this);
        HttpUtils.getInstance().adConfig();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results to PermissionGen, which calls the @PermissionSuccess or @PermissionFail
        // method whose request code matches; without this forwarding none of those methods would
        // run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (true) so the activity is not finished. Every other key returns false
        // without calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitAppAd();
            return true;
        }
        return false;
    }

    /**
     * With the exit-ad flag on, the ad is drawn into ad_layout and the user leaves only when its
     * onAdClose fires. With the flag off, the user leaves at once.
     */
    private void exitAppAd(){
        if(SPUtils.getInstance().getExitAppAdShow()){
            AdKaiPingExitAppUtils.getInstance(new OnAdKaiPingExitAppListener(){
                @Override
                public void onAdClose() {
                    backToDesktop();
                }
            }).showAd(this, SPUtils.getInstance().getExitAppAdId(), ad_layout);
        }else{
            backToDesktop();
        }
    }

    // 返回到安卓桌面
    private void backToDesktop(){
        // Empties ad_layout first so the exit ad is gone when the user returns. Launching the home
        // intent with NEW_TASK sends the app to the background while this activity stays alive.
        ad_layout.removeAllViews();
        Intent backHome = new Intent();
        backHome.setAction(Intent.ACTION_MAIN);
        backHome.addCategory(Intent.CATEGORY_HOME);
        backHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(backHome);
    }
}
