/*
 * Sets up the process and holds shared state. onCreate points the agreement links at their first
 * set of values, starts the xUtils helper, loads a native library by CPU ABI and caches the screen
 * size. It pre-initialises analytics on every launch, and fully initialises the ad SDK and
 * analytics only once the stored "isAgreePrivate" flag is true. The static app and mContext fields
 * hand this instance to other code. initAppStatusListener watches foreground and background
 * switches and, after enough time away, opens MediationForegroundActivity. Activities register
 * through the add/remove methods so finishAdActivity can close one of them.
 */
package com.renralix.daysmatter.base;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.hjq.toast.ToastUtils;
import com.renralix.daysmatter.receiver.NetworkChangeReceiver;
import com.renralix.daysmatter.receiver.utils.ForegroundCallbacks;
import com.renralix.daysmatter.receiver.utils.GromoreUtils;
import com.renralix.daysmatter.receiver.utils.SPUtils;
import com.renralix.daysmatter.receiver.utils.Util;
import com.renralix.daysmatter.ui.activity.AppLooperAdActivity;
import com.renralix.daysmatter.ui.activity.MediationForegroundActivity;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

import org.xutils.x;

public class MyApplication extends Application {

    /**
     * Filled from display metrics in onCreate; zero until then.
     */
    public static int screenHeight;
    public static int screenWidth;

    public static boolean DEBUG = true;

    private static Context mContext;
    @SuppressLint("StaticFieldLeak")
    public static MyApplication app;

    private boolean isShowBackgroundAd;

    /**
     * These are static and not final, and they are assigned only in onCreate, so they are null
     * before Application.onCreate runs.
     */
    public static String YIN_SI_ZHENG_CE;//隐私政策
    public static String YONG_HU_XIE_YI;//用户协议
    public static String HUI_YUAN_XIE_YI;//会员协议

    public static final String BEI_AN_HAO = "皖ICP备2024050755号-17A";

    private static final String YIN_SI_ZHENG_CE_JIN_RI_ZI_FU = "http://privacy.first-vendor.example/";
    private static final String YIN_SI_ZHENG_CE_XIN_KUAN_KUO = "http://privacy.second-vendor.example/";
    private static final String YONG_HU_XIE_YI_JIN_RI_ZI_FU = "http://terms.first-vendor.example/";
    private static final String YONG_HU_XIE_YI_XIN_KUAN_KUO = "https://terms.second-vendor.example/";
    private static final String HUI_YUAN_XIE_YI_JIN_RI_ZI_FU = "http://membership.first-vendor.example/";
    private static final String HUI_YUAN_XIE_YI_XIN_KUAN_KUO = "http://membership.second-vendor.example/";

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = this;
        com.blankj.utilcode.util.Utils.init(this);
        YIN_SI_ZHENG_CE = YIN_SI_ZHENG_CE_JIN_RI_ZI_FU;
        YONG_HU_XIE_YI = YONG_HU_XIE_YI_JIN_RI_ZI_FU;
        HUI_YUAN_XIE_YI = HUI_YUAN_XIE_YI_JIN_RI_ZI_FU;

        x.Ext.init(this);
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        loadLibrary("msaoaidsec");

        DisplayMetrics appMetrics = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = appMetrics.widthPixels;
        screenHeight = appMetrics.heightPixels;
        MyApplication.app = this;


        MultiDex.install(this);
        ToastUtils.init(this);


        // 友盟预初始化
        UMConfigure.preInit(this, SPUtils.getInstance().getUmengAppId(), Util.getAppMetaData(this,"UMENG_CHANNEL"));

        // 用户已同意隐私政策时才进行正式初始化
        boolean firstCome = com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("isAgreePrivate",false);
        // preInit runs on every launch. The full init with ad setup follows only when the consent
        // flag is stored as true, so a fresh install stays in pre-init until initGromore is
        // called.
        if (firstCome) {
            initGromore();
            /**
             * appkey
             context
             渠道名称
             设备类型，必须参数，传参数为UMConfigure.DEVICE_TYPE_PHONE则表示手机；传参数为UMConfigure.DEVICE_TYPE_BOX则表示盒子
             Push推送业务的secret
             */
            UMConfigure.init(this,  SPUtils.getInstance().getUmengAppId(), Util.getAppMetaData(this,"UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE,"");
        }
    }


    /**
     * Initialises the ad SDK through GromoreUtils, then calls UMConfigure.init with the stored app
     * id and the UMENG_CHANNEL manifest meta-data.
     */
    public void initGromore() {
        GromoreUtils.getInstance().initGromore(this);
        /**
         * appkey
         context
         渠道名称
         设备类型，必须参数，传参数为UMConfigure.DEVICE_TYPE_PHONE则表示手机；传参数为UMConfigure.DEVICE_TYPE_BOX则表示盒子
         Push推送业务的secret
         */
        UMConfigure.init(this,  SPUtils.getInstance().getUmengAppId(), Util.getAppMetaData(this,"UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE,"");

    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return mContext;
    }

    public static MyApplication getInstance() {
        return app;
    }

    /**
     * Each call registers a new NetworkChangeReceiver for connectivity and Wi-Fi state changes at
     * the highest filter priority. The instance is not kept.
     */
    public void registerNetworkReceiver(){
        Log.e("vpn_shuangdian","########################## MyApplication注册VPN监听 ##########################");
        // 注册VPN监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.setPriority(Integer.MAX_VALUE);
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);
    }

    private AppLooperAdActivity appLooperAdActivity;
    private MediationForegroundActivity mediationForegroundActivity;
    /**
     * onBecameBackground writes isBackground and appBackTime, and onBecameForeground reads them to
     * measure how long the app was away.
     */
    private boolean isBackground;
    private long appBackTime;

    public void initAppStatusListener() {
        // Runs only in the process named like the package. getProcessName returns null when the
        // process isn't found, which also fails this check, so no listener is added.
        if (!TextUtils.equals(getProcessName(Process.myPid()), "com.renralix.daysmatter")) {
            return;
        }

        ForegroundCallbacks.init(this).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                Log.d("ad_gromore","后台全屏是否显示"+ SPUtils.getInstance().getBackgroundAdShow()+" , 显示时间 "+ SPUtils.getInstance().getBackgroundAdTime());
                Log.e("ad_gromore","disTime "+(new Date().getTime() - appBackTime) +
                        " , time "+ SPUtils.getInstance().getBackgroundAdTime() * 1000);
                // All five checks must pass: the welcome page has finished, getPermissionToBack is
                // false, background ads are enabled, a background event was seen, and more than
                // getBackgroundAdTime seconds have passed. Example: a setting of 30 gives 30000
                // ms, so returning after 45000 ms shows the ad and returning after 20000 ms does
                // not.
                if (SPUtils.getInstance().getWelcomePageFinish() &&
                        !SPUtils.getInstance().getPermissionToBack() &&
                        SPUtils.getInstance().getBackgroundAdShow() &&
                        isBackground &&
                        (new Date().getTime() - appBackTime > SPUtils.getInstance().getBackgroundAdTime() * 1000)) {
                    // The launch is posted to the main looper so it runs on the UI thread.
                    // NEW_TASK is needed because it starts from the application context.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // UI线程
                            Intent intent = new Intent(MyApplication.getContext(), MediationForegroundActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                    // Cleared only when the ad is launched. If the time check fails, isBackground
                    // stays true, and the next foreground event tests again against the same
                    // appBackTime.
                    isBackground = false;
                }
            }

            @Override
            public void onBecameBackground() {
                isBackground = true;
                appBackTime = new Date().getTime();
            }
        });
    }

    /**
     * Scans the running processes for a matching pid; returns null when the list is null or has no
     * match.
     */
    private String getProcessName(int pid) {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null){
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Reads ro.product.cpu.abi by reflection on SystemProperties and loads the library only when
     * the ABI does not contain "x86". isx86 ends up true on the non-x86 path, so the log prints
     * the label by negating it.
     */
    public void loadLibrary(String library) {
        boolean isx86 = true;
        // 是否已进入加载库的分支；之前出错时按 x86 处理
        boolean loadAttempted = false;
        try {
            @SuppressLint("PrivateApi") Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            String flag = (String)get.invoke(c, "ro.product.cpu.abi", "");
            if (flag.contains("x86")) {
                Log.d("oaid", "+++++++++++++++++++ 包含x86");
                isx86 = false;
            } else {
                Log.d("oaid", "+++++++++++++++++++ 不包含x86");
                isx86 = true;
                loadAttempted = true;
                System.loadLibrary(library);
            }
        } catch (Throwable e) {
            // On any failure, isx86 becomes loadAttempted. It is false if the property lookup
            // failed, which logs as x86, and true if loadLibrary itself threw, which logs as not
            // x86. The exception is swallowed, so startup continues.
            isx86 = loadAttempted;
        }

        Log.d("oaid", "************************************** " + (!isx86 ? "Arch: x86\n" : "Arch: Not x86"));
    }


    public void setShowBackgroundAd(boolean show) {
        isShowBackgroundAd = show;
    }
    public boolean getShowBackgroundAd(){
        return isShowBackgroundAd;
    }

    /**
     * Holds one reference per type; a later add replaces the earlier one, and remove clears it.
     */
    public void addAppLooperAdActivity(AppLooperAdActivity activity) {
        appLooperAdActivity = activity;
    }
    public void removeAppLooperAdActivity() {
        appLooperAdActivity = null;
    }
    public void addMediationForegroundActivity(MediationForegroundActivity activity) {
        mediationForegroundActivity = activity;
    }
    public void removeMediationForegroundActivity() {
        mediationForegroundActivity = null;
    }

    /**
     * Finishes only the AppLooperAdActivity reference; the MediationForegroundActivity reference
     * is tracked but not finished here.
     */
    public void finishAdActivity() {
        if (appLooperAdActivity != null) {
            appLooperAdActivity.finish();
        }
    }

    private static String savePath;
}
