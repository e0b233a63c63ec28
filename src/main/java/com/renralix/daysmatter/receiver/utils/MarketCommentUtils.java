/*
 * Drives an in-app prompt that asks the user to rate the app, and opens the device's app store on
 * its review or details page. marketCommentLooperTask checks stored flags in SPUtils. If the user
 * has not commented and the scene is enabled, it starts a one-second Timer that counts seconds
 * while no prompt is showing and posts a MarketCommentEvent on EventBus at each polling interval.
 * The timer stops itself once the user has commented or the prompt count passes the stored
 * maximum. marketComment picks a store by the lowercased device brand, opens it, and records the
 * time in SPUtils.
 */
package com.renralix.daysmatter.receiver.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.renralix.daysmatter.event.MarketCommentEvent;

import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class MarketCommentUtils {

    /**
     * Shared singleton. The timer fields and counters below live on it and are touched both by
     * callers and by the timer thread.
     */
    private static MarketCommentUtils utils;
    private TimerTask task;
    private Timer timer;
    /**
     * Number of prompts posted in the current run; reset by startTask and compared against the
     * stored maximum.
     */
    private int market_comment_show_count;
    /**
     * Seconds counted while no prompt is showing. startTask does not reset it, so a restarted run
     * continues from the earlier count.
     */
    private int second;
    private final String PKG_MK_HEYTAP = "com.heytap.market";
    private final String PKG_MK_OPPO = "com.oppo.market";
    private final String COMMENT_DEEPLINK_PREFIX = "oaps://mk/developer/comment?pkg=";
    /**
     * When the app's own version equals this string, each brand method called by marketComment
     * opens a web page instead of the store app.
     */
    private static final String FIRST_VERSION = "0.0.1";
    /**
     * Minimum store version code for the review deep link. getVersionCode returns -1 for a missing
     * package, which always falls below it.
     */
    private final int SUPPORT_MK_VERSION = 84000;

    public static MarketCommentUtils getInstance() {
        if (utils == null) {
            synchronized (MarketCommentUtils.class) {
                utils = new MarketCommentUtils();
            }
        }
        return utils;
    }

    //未评论且场景开启时，开始轮询弹出去评论弹窗
    public void marketCommentLooperTask(Context context) {
        // Clears the stored comment time before deciding whether to poll; marketComment sets it
        // again after a store is opened.
        SPUtils.getInstance().setMarketCommentTimeStart(0);
        if (!SPUtils.getInstance().getMarketCommented() && SPUtils.getInstance().getAdSceneStatus() == 1) {
            startTask(context);
        }
    }

    private void startTask(Context context) {
        // Each run starts with the prompt marked as not showing and the count at zero. Any earlier
        // timer is cancelled so only one task ticks.
        SPUtils.getInstance().setMarketCommentShowing(false);
        market_comment_show_count = 0;
        cancelTimerTask();
        // After cancelTimerTask both fields are null, so a new Timer and TimerTask are always
        // built here; a cancelled Timer cannot be scheduled again.
        if (timer == null)
            timer = new Timer();

        if (task == null)
            task = new TimerTask() {
                @Override
                public void run() {
                    //显示弹窗时定时器停止计算，关闭时重新计时
                    if (!SPUtils.getInstance().getMarketCommentShowing())
                        second++;

                    //未去评论、到达轮询间隔且评论弹窗展示次数未超过最大次数
                    if (!SPUtils.getInstance().getMarketCommented() && second % SPUtils.getInstance().getAdSceneLooperSecond() == 0 && market_comment_show_count < SPUtils.getInstance().getMarketCommentShowCount()) {
                        //当前没有显示评论弹窗且不是会员
                        if (!SPUtils.getInstance().getMarketCommentShowing() && !SPUtils.getInstance().getVip()) {
                            // The count is compared with < before it is incremented. With a
                            // stored maximum of 2 and a 30-second interval, the event posts at
                            // seconds 30 and 60 (count 1, 2), and the check below then cancels
                            // the timer. An open prompt or a VIP user skips the post
                            // without using up a count.
                            market_comment_show_count++;
                            // Posted from the Timer's background thread, not the main thread.
                            EventBus.getDefault().post(new MarketCommentEvent());
                        }
                    }

                    // Stops once the user has commented, or once the count reaches the maximum
                    // with the last allowed post.
                    if (SPUtils.getInstance().getMarketCommented() || market_comment_show_count >= SPUtils.getInstance().getMarketCommentShowCount()) {
                        cancelTimerTask();
                    }
                }
            };

        // First tick after one second, then every second until cancelled.
        timer.schedule(task, 1000, 1000);
    }

    //取消定时器任务
    public void cancelTimerTask() {
        Log.e("market_comment_utils", "-- cancelTimerTask --");
        // Each field is cancelled and nulled on its own, so a repeated call, or a call before any
        // start, does nothing more.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    public void marketComment(Activity activity) {
        // The root locale keeps lowercasing independent of the device language. The checks are
        // separate ifs, but one brand string matches at most one branch, and an unknown brand
        // opens nothing.
        String lowerCase = android.os.Build.BRAND.toLowerCase(Locale.ROOT);
        Log.d("market_comment", "lowerCase " + lowerCase + " , pkgName " + activity.getPackageName());
        if (lowerCase.equals("xiaomi") || lowerCase.equals("redmi")) {
            xiaoMiMarketComment(activity);
        }
        if (lowerCase.equals("huawei")) {
            huaWeiMarketComment(activity);
        }
        if (lowerCase.equals("honor"))
            rongYaoMarketComment(activity);
        if (lowerCase.equals("vivo"))
            vivoMarketComment(activity);
        if (lowerCase.equals("oppo") || lowerCase.equals("oneplus") || lowerCase.equals("realme"))
            oppoMarketComment(activity);

        // The time is recorded on every call, including unmatched brands and the case where
        // oppoMarketComment returns false.
        SPUtils.getInstance().setMarketCommentTimeStart(new Date().getTime());
    }

    //跳转oppo系商店评论页，商店未安装或版本过低时返回false
    private boolean oppoMarketComment(Activity context) {
        String commentUri = COMMENT_DEEPLINK_PREFIX + context.getPackageName();
        // The newer store package is tried first. A missing package gives -1 and falls through to
        // the older one, and false means neither meets the minimum version.
        if (getVersionCode(context, PKG_MK_HEYTAP) >= SUPPORT_MK_VERSION) {
            return jumpApp(context, Uri.parse(commentUri), PKG_MK_HEYTAP);
        }
        if (getVersionCode(context, PKG_MK_OPPO) >= SUPPORT_MK_VERSION) {
            return jumpApp(context, Uri.parse(commentUri), PKG_MK_OPPO);
        }
        return false;
    }

    private long getVersionCode(Activity context, String pkgName) {
        long versionCode = -1;
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_META_DATA);
            if (packageInfo != null) {
                // getLongVersionCode exists from API 28; older releases read the int field
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = packageInfo.getLongVersionCode();
                } else {
                    versionCode = packageInfo.versionCode;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed is not treated as an error: the stack trace is
            // logged and -1 is returned.
            e.printStackTrace();
        }
        return versionCode;
    }

    private boolean jumpApp(Activity context, Uri uri, String packageName) {
        try {
            // Exceptions from either branch, such as no activity that can handle the intent, are
            // caught and turn into a false result.
            if (Utils.getVersionName(context).equals(FIRST_VERSION)) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.oppo.com/cn/")));
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setPackage(packageName);
                intent.setData(uri);
                // Started for a result with request code 1001, so any result goes to the given
                // activity's onActivityResult.
                context.startActivityForResult(intent, 1001);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void vivoMarketComment(Activity activity) {
        if (Utils.getVersionName(activity).equals(FIRST_VERSION)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.appstore.vivo.com.cn")));
        } else {
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName() + "&th_name=need_comment");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.bbk.appstore");
            // Restricted to the store package and started with request code 1002, so any result
            // goes back to this activity.
            activity.startActivityForResult(intent, 1002);
        }
    }

    //小米应用商店去评论
    private void xiaoMiMarketComment(Activity activity) {
        //首个版本进入小米应用商店官网
        if (Utils.getVersionName(activity).equals(FIRST_VERSION)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.mi.com")));
        } else {
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.xiaomi.market");
            activity.startActivity(intent);
        }

    }

    private void rongYaoMarketComment(Activity activity) {
        Log.d("market_comment_utils", "pkg_name " + activity.getPackageName());
        if (Utils.getVersionName(activity).equals(FIRST_VERSION)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.honor.com/")));
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            intent.setPackage("com.hihonor.appmarket");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    private void huaWeiMarketComment(Activity activity) {
        if (Utils.getVersionName(activity).equals(FIRST_VERSION)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://consumer.huawei.com/cn/")));
        } else {
            // Uses a store-specific action and passes the app's package name as an extra instead
            // of a data URI.
            Intent intent = new Intent("com.huawei.appmarket.intent.action.AppDetail");
            intent.setPackage("com.huawei.appmarket");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("APP_PACKAGENAME", activity.getPackageName());
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the store details page for pkgname using a scheme and store package chosen by brand.
     * Brands that share a store get the same pair, and one brand group picks its store package by
     * SDK level 29. Unknown brands fall back to the generic market scheme with no package set, so
     * any handler may open it.
     */
    private static void openAppMarket(Context context, String pkgname) {
        Intent intent;
        String scheme = "";
        String marketPackage = null;

        try {
            String lowerCase = android.os.Build.BRAND.toLowerCase(Locale.ROOT);
            if (lowerCase.equals("xiaomi") || lowerCase.equals("redmi")) {
                scheme = "mimarket://details?id=";
                marketPackage = "com.xiaomi.market";
            }

            if (lowerCase.equals("huawei") || lowerCase.equals("honor")) {
                scheme = "appmarket://details?id=";
                marketPackage = "com.huawei.appmarket";
            }

            if (lowerCase.equals("vivo"))
            {
                scheme = "vivoMarket://details?id=";
                marketPackage = "com.bbk.appstore";
            }

            if (lowerCase.equals("oppo") || lowerCase.equals("oneplus") || lowerCase.equals("realme")) {
                scheme = "oppomarket://details?packagename=";
                marketPackage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "com.heytap.market" : "com.oppo.market";
            }

            if (TextUtils.isEmpty(scheme))
                scheme = "market://details?id=";

            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + pkgname));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (marketPackage != null) {
                intent.setPackage(marketPackage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("LuckyDogUtils", "手机无应用商店");
            return;
        }
        try {
            // Launch failures, for example when no store is installed, are ignored without
            // logging.
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    //华为应用市场评论页面
    private void toHuaWeiMarketDetails(Context context, String pkgname) {
        // Any launch failure is logged and otherwise ignored.
        try {
            Intent intent = new Intent("com.huawei.appmarket.intent.action.AppDetail");
            intent.setPackage("com.huawei.appmarket");
            intent.putExtra("APP_PACKAGENAME", pkgname);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //跳转到小米商店的评论页面
    private void toXiaomiMarketDetails(Context context, String pkgname) {
        Uri uri;
        Intent localIntent;
        try {
            // Opens the comment page directly by URI; NEW_TASK lets a non-activity context start
            // it.
            uri = Uri.parse("mimarket://comments/detailmini?id=" + pkgname);
            localIntent = new Intent(Intent.ACTION_VIEW, uri);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            localIntent.setPackage("com.xiaomi.market");
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
