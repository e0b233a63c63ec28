/*
 * Keeps the app's ad, account and prompt settings in one private SharedPreferences file, with one
 * typed setter and getter per key. getInstance builds the single SPUtils object and opens the file
 * and one shared Editor into static fields. Every accessor then reads or writes through those
 * fields. Each setter commits at once, so a value is on disk before the setter returns. A getter
 * returns a fixed default when its key was never written. getMarketCommentTime is the only method
 * that computes from stored values: it compares a saved start time against a saved interval.
 */
package com.renralix.daysmatter.receiver.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.renralix.daysmatter.base.MyApplication;

import java.util.Date;
import java.util.List;

/**
 * Instance methods use the static sp and editor fields instead of instance state, so they only
 * work after getInstance has run at least once in the process.
 */
public class SPUtils {
    /**
     * The single shared instance, created lazily by getInstance and never replaced afterwards.
     */
    private static SPUtils utils;
    /**
     * Opened once by initSp and shared by every getter.
     */
    private static SharedPreferences sp;
    /**
     * One Editor reused by every setter, created from sp in initSp; pending edits from one setter
     * are committed before the setter returns.
     */
    private static SharedPreferences.Editor editor;

    /**
     * The null check sits outside the synchronized block and is not repeated inside it, so the
     * block only serialises construction and does not re-check utils.
     */
    public static SPUtils getInstance() {
        if (utils == null) {
            synchronized (SPUtils.class) {
                utils = new SPUtils();
            }
        }
        // Runs on every call, not only the first; once sp and editor are set it does nothing, so
        // repeated calls cost two null checks.
        initSp();
        return utils;
    }

    /**
     * Order matters here: sp must be assigned before editor, because the editor is obtained from
     * sp.
     */
    private static void initSp() {
        if (sp == null) {
            // MyApplication.getContext() must already return a usable Context when this first
            // runs, or the file cannot be opened. MODE_PRIVATE keeps the file readable only by
            // this app.
            sp = MyApplication.getContext().getSharedPreferences("ad_config_sp", Context.MODE_PRIVATE);
        }
        if (editor == null) {
            // Kept for the life of the process and never recreated, so all setters write through
            // this same Editor object.
            editor = sp.edit();
        }
    }

    //开屏
    public void setSplashAd(String ad_id) {
        editor.putString("splash_ad", ad_id);
        // commit() writes synchronously on the calling thread and returns a success flag that is
        // ignored here; every setter below follows this same put-then-commit pattern.
        editor.commit();
    }

    public String getSplashAd() {
        // Returns null, not an empty string, when no id was stored, so callers must handle null
        // before using the id.
        return sp.getString("splash_ad", null);
    }

    //背景
    public void setBackgroudAd(String ad_id) {
        editor.putString("background_ad", ad_id);
        editor.commit();
    }

    public String getBackgroundAd() {
        return sp.getString("background_ad", null);
    }

    //插屏
    public void setFlashAd(String ad_id) {
        editor.putString("flash_ad", ad_id);
        editor.commit();
    }

    public String getFlashAd() {
        return sp.getString("flash_ad", null);
    }

    //oaid
    public void setOaid(String oaid) {
        editor.putString("oaid", oaid);
        editor.commit();
    }

    public String getOaid() {
        return sp.getString("oaid", null);
    }

    /**
     * Writes the "switch_open" key, the one getSwitchOpen reads; an unset key reads as false.
     */
    public void setSwichOpen(boolean isOpen) {
        editor.putBoolean("switch_open", isOpen);
        editor.commit();
    }

    public boolean getSwitchOpen() {
        return sp.getBoolean("switch_open", false);
    }

    /**
     * The *AdShow booleans all default to false, so every ad placement stays off until a true
     * value has been saved.
     */
    public void setSplashAdShow(boolean isShow) {
        editor.putBoolean("splash_ad_show", isShow);
        editor.commit();
    }

    public boolean getSplashAdShow() {
        return sp.getBoolean("splash_ad_show", false);
    }

    public void setBackgroundAdShow(boolean isShow) {
        editor.putBoolean("background_ad_show", isShow);
        editor.commit();
    }

    public boolean getBackgroundAdShow() {
        return sp.getBoolean("background_ad_show", false);
    }

    //背景插屏id
    public void setBackgroundFlashAdId(String ad_id) {
        editor.putString("background_flash_ad_id", ad_id);
        editor.commit();
    }

    public String getBackgroundFlashAdId() {
        return sp.getString("background_flash_ad_id", null);
    }

    public void setBackgroundFlashAdShow(boolean isShow) {
        editor.putBoolean("background_flash_ad_show", isShow);
        editor.commit();
    }

    public boolean getBackgroundFlashShow() {
        return sp.getBoolean("background_flash_ad_show", false);
    }

    /**
     * Its getter, getFlashAdShow, sits further down the class but reads this same "flash_ad_show"
     * key.
     */
    public void setFlashAdShow(boolean isShow) {
        editor.putBoolean("flash_ad_show", isShow);
        editor.commit();
    }

    public void setTabAdShow(boolean isShow) {
        editor.putBoolean("tab_ad_show", isShow);
        editor.commit();
    }

    public boolean getTabAdShow() {
        return sp.getBoolean("tab_ad_show", false);
    }

    public void setEventAdShow(boolean isShow) {
        editor.putBoolean("event_ad_show", isShow);
        editor.commit();
    }

    public boolean getEventAdShow() {
        return sp.getBoolean("event_ad_show", false);
    }

    public void setMineAdShow(boolean isShow) {
        editor.putBoolean("mine_ad_show", isShow);
        editor.commit();
    }

    public boolean getMineAdShow() {
        return sp.getBoolean("mine_ad_show", false);
    }

    public void setTabAd(String ad_id) {
        editor.putString("tab_ad", ad_id);
        editor.commit();
    }

    public String getTabAd() {
        return sp.getString("tab_ad", null);
    }

    public void setEventAd(String ad_id) {
        editor.putString("event_ad", ad_id);
        editor.commit();
    }

    public String getEventAd() {
        return sp.getString("event_ad", null);
    }

    public void setMineAd(String ad_id) {
        editor.putString("mine_ad", ad_id);
        editor.commit();
    }

    public String getMineAd() {
        return sp.getString("mine_ad", null);
    }

    public boolean getFlashAdShow() {
        return sp.getBoolean("flash_ad_show", false);
    }

    /**
     * Stored as a plain int with no unit conversion; a never-written value reads back as 0.
     */
    public void setBackgroundAdTime(int time) {
        editor.putInt("background_ad_time", time);
        editor.commit();
    }

    public int getBackgroundAdTime() {
        return sp.getInt("background_ad_time", 0);
    }

    /**
     * Overwrites the stored count instead of adding to it, so a caller that wants to increment
     * must read getTabChangeCount first and then write the new value.
     */
    public void setTabChangeCount(int count) {
        editor.putInt("tab_change_count", count);
        editor.commit();
    }

    public int getTabChangeCount() {
        return sp.getInt("tab_change_count", 0);
    }

    public void setPermissionToBack(boolean isPermissionBack) {
        editor.putBoolean("permission_to_back", isPermissionBack);
        editor.commit();
    }

    public boolean getPermissionToBack() {
        return sp.getBoolean("permission_to_back", false);
    }

    public void setWelcomePageFinish(boolean isFinish) {
        editor.putBoolean("welcome_page_finish", isFinish);
        editor.commit();
    }

    public boolean getWelcomePageFinish() {
        return sp.getBoolean("welcome_page_finish", false);
    }

    public void setShuangDianHttp(boolean isHttp) {
        editor.putBoolean("shuang_dian_http", isHttp);
        editor.commit();
    }

    public boolean getShuangDianHttp() {
        return sp.getBoolean("shuang_dian_http", false);
    }

    public void setShuangDianHttpUp(boolean isUp) {
        editor.putBoolean("shuang_dian_http_up", isUp);
        editor.commit();
    }

    public boolean getShuangDianHttpUp() {
        return sp.getBoolean("shuang_dian_http_up", false);
    }

    public void setVpnHttp(boolean isHttp) {
        editor.putBoolean("vpn_http", isHttp);
        editor.commit();
    }

    public boolean getVpnHttp() {
        return sp.getBoolean("vpn_http", false);
    }

    public void setVpnHttpUp(boolean isUp) {
        editor.putBoolean("vpn_http_up", isUp);
        editor.commit();
    }

    public boolean getVpnHttpUp() {
        return sp.getBoolean("vpn_http_up", false);
    }

    public void setPayBackground(boolean isPayBackground) {
        editor.putBoolean("pay_background", isPayBackground);
        editor.commit();
    }

    public boolean getPayBackground() {
        return sp.getBoolean("pay_background", false);
    }

    public void setSplashSecondAdShow(boolean isShow) {
        editor.putBoolean("splash_second_ad_show", isShow);
        editor.commit();
    }

    public boolean getSplashSecondAdShow() {
        return sp.getBoolean("splash_second_ad_show", false);
    }

    public void setSplashSecondAdId(String ad_id) {
        editor.putString("splash_second_ad_id", ad_id);
        editor.commit();
    }

    public String getSplashSecondAdId() {
        return sp.getString("splash_second_ad_id", null);
    }

    /**
     * Reads "exit_app_ad_show", the key written by setExitAppAdShow further down; the pair is
     * split across the class but shares the key.
     */
    public boolean getExitAppAdShow() {
        return sp.getBoolean("exit_app_ad_show", false);
    }

    //退出应用插屏id
    public void setExitAppAdId(String ad_id) {
        editor.putString("exit_app_ad_id", ad_id);
        editor.commit();
    }

    public String getExitAppAdId() {
        return sp.getString("exit_app_ad_id", null);
    }

    //应用内插屏
    public void setAppLooperAdShow(boolean isShow) {
        // Uses the key "app_looper_ad_show", which is different from the "show_app_looper_ad" key
        // of setShowAppLooperAd, so the two flags are stored and read independently.
        editor.putBoolean("app_looper_ad_show", isShow);
        editor.commit();
    }

    public boolean getAppLooperAdShow() {
        return sp.getBoolean("app_looper_ad_show", false);
    }

    //应用内插屏id
    public void setAppLooperAdId(String ad_id) {
        editor.putString("app_looper_ad_id", ad_id);
        editor.commit();
    }

    public String getAppLooperAdId() {
        return sp.getString("app_looper_ad_id", null);
    }

    //应用内插屏时间
    public void setAppLooperAdTime(int time) {
        editor.putInt("app_looper_ad_time", time);
        editor.commit();
    }

    public int getAppLooperAdTime() {
        return sp.getInt("app_looper_ad_time", 0);
    }

    //退出程序插屏
    public void setExitAppAdShow(boolean isShow) {
        editor.putBoolean("exit_app_ad_show", isShow);
        editor.commit();
    }

    //应用内插屏
    public void setShowAppLooperAd(boolean isShow) {
        // Stored separately from the app_looper_ad_show flag; setting one never changes the other.
        editor.putBoolean("show_app_looper_ad", isShow);
        editor.commit();
    }

    public boolean getShowAppLooperAd() {
        return sp.getBoolean("show_app_looper_ad", false);
    }

    //应用内插屏关闭
    public void setAppLooperAdClose(boolean isClose) {
        editor.putBoolean("app_looper_ad_close", isClose);
        editor.commit();
    }

    public boolean getAppLooperAdClose() {
        return sp.getBoolean("app_looper_ad_close", false);
    }

    //product_id
    public void setProductId(String productId) {
        editor.putString("product_id", productId);
        editor.commit();
    }

    public String getProductId() {
        return sp.getString("product_id", null);
    }

    //app_id  umeng
    public void setUmengAppId(String app_id) {
        editor.putString("umeng_app_id", app_id);
        editor.commit();
    }

    public String getUmengAppId() {
        return sp.getString("umeng_app_id", null);
    }

    //productid  adspark
    public void setAdsparkId(String adspark_id) {
        editor.putString("adspark_id", adspark_id);
        editor.commit();
    }

    public String getAdsparkId() {
        return sp.getString("adspark_id", null);
    }

    //appid  gromore
    public void setGromoreAppId(String app_id) {
        editor.putString("gromore_app_id", app_id);
        editor.commit();
    }

    public String getGromoreAppId() {
        return sp.getString("gromore_app_id", null);
    }

    //vivo广告app—id
    public void setVivoAppId(String app_id) {
        editor.putString("vivo_app_id", app_id);
        editor.commit();
    }

    public String getVivoAppId() {
        return sp.getString("vivo_app_id", null);
    }

    //注册码
    public void setRegisterCode(String register_code) {
        editor.putString("register_code", register_code);
        editor.commit();
    }

    public String getRegisterCode() {
        return sp.getString("register_code", null);
    }

    //微信的appid
    public void setWxAppId(String app_id) {
        editor.putString("wx_app_id", app_id);
        editor.commit();
    }

    public String getWxAppId() {
        return sp.getString("wx_app_id", null);
    }

    //微信的appsecret
    public void setWxAppSecret(String app_secret) {
        // Its getter, getWxAppSecret, comes after the email pair but reads this same
        // "wx_app_secret" key.
        editor.putString("wx_app_secret", app_secret);
        editor.commit();
    }


    //邮箱
    public void setEmail(String email) {
        editor.putString("email", email);
        editor.commit();
    }

    public String getEmail() {
        return sp.getString("email", null);
    }

    public String getWxAppSecret() {
        return sp.getString("wx_app_secret", null);
    }

    //应用屏蔽
    public void setAppShield(List<String> list) {
        // The list is kept as a single string produced by GsonUtil.objectToString, because
        // SharedPreferences has no list type; getAppShield turns that string back into a list.
        editor.putString("app_shield", GsonUtil.objectToString(list));
        editor.commit();
    }

    /**
     * Returns null both when the key is missing and when the stored string is empty. So a caller
     * cannot tell "never set" from "set to an empty string" and must null-check before iterating.
     */
    public List<String> getAppShield() {
        String app_shield = sp.getString("app_shield", null);
        if (!TextUtils.isEmpty(app_shield)) {
            // Each element of the stored string is parsed back as a String. What GsonUtil does on
            // malformed text depends on GsonUtil, not on this method.
            return GsonUtil.stringToListObject(app_shield, String.class);
        } else {
            return null;
        }
    }

    //是否显示会员引导开关
    public void setGuideVipShow(boolean isShow) {
        editor.putBoolean("guide_vip_is_show", isShow);
        editor.commit();
    }


    public boolean getGuideVipShow() {
        return sp.getBoolean("guide_vip_is_show", false);
    }

    //是否显示过引导页
    public void setGuideShowed(boolean is_showed) {
        editor.putBoolean("guide_is_showed", is_showed);
        editor.commit();
    }

    public boolean getGuideShowed() {
        return sp.getBoolean("guide_is_showed", false);
    }

    //sdk是否已经初始化
    public void setAdSDKInit(boolean isInit) {
        editor.putBoolean("ad_sdk_init", isInit);
        editor.commit();
    }

    /**
     * This is the only boolean here that defaults to true: until setAdSDKInit(false) is saved, the
     * SDK is reported as already initialised.
     */
    public boolean getAdSDKInit() {
        return sp.getBoolean("ad_sdk_init", true);
    }

    //bd_did
    public void setBDDID(String bd_did) {
        editor.putString("bd_did", bd_did);
        editor.commit();
    }

    public String getBDDID() {
        return sp.getString("bd_did", null);
    }

    //是否是会员
    public void setVip(boolean isVip) {
        editor.putBoolean("user_is_vip", isVip);
        editor.commit();
    }

    /**
     * Reads false when nothing was saved, so a fresh install is treated as non-member until
     * setVip(true) is called.
     */
    public boolean getVip() {
        return sp.getBoolean("user_is_vip", false);
    }

    //会员到期时间
    public void setVipEndTime(String vipEndTime) {
        // The end time is stored verbatim as a string; no parsing or format check happens here, so
        // callers must agree on its format.
        editor.putString("vip_end_time", vipEndTime);
        editor.commit();
    }

    public String getVipEndTime() {
        return sp.getString("vip_end_time", null);
    }

    //添加便签广告开关
    public void setAddNoteAdShow(boolean is_show) {
        editor.putBoolean("add_note_ad_show", is_show);
        editor.commit();
    }

    public boolean getAddNoteAdShow() {
        return sp.getBoolean("add_note_ad_show", false);
    }

    //添加便签广告id
    public void setAddNoteAdId(String ad_id) {
        editor.putString("add_note_ad_id", ad_id);
        editor.commit();
    }

    public String getAddNoteAdId() {
        return sp.getString("add_note_ad_id", null);
    }

    //添加便签广告频次
    public void setAddNoteAdCount(int count) {
        // Defaults to 0 when unset, as do the other frequency counts in this class.
        editor.putInt("add_note_ad_count", count);
        editor.commit();
    }

    public int getAddNoteAdCount() {
        return sp.getInt("add_note_ad_count", 0);
    }

    //反馈图片权限
    public void setFeedbackImagePermission(boolean isGranted) {
        editor.putBoolean("feedback_image_permission", isGranted);
        editor.commit();
    }

    public boolean getFeedbackImagePermission() {
        return sp.getBoolean("feedback_image_permission", false);
    }

    //首页信息流广告开关
    public void setHomeXinXiLiuAdShow(boolean is_show) {
        editor.putBoolean("home_xin_xi_liu_ad_show", is_show);
        editor.commit();
    }

    public boolean getHomeXinXiLiuAdShow() {
        return sp.getBoolean("home_xin_xi_liu_ad_show", false);
    }

    //首页信息流广告id
    public void setHomeXinXiLiuAdId(String ad_id) {
        editor.putString("home_xin_xi_liu_ad_id", ad_id);
        editor.commit();
    }

    public String getHomeXinXiLiuAdId() {
        return sp.getString("home_xin_xi_liu_ad_id", null);
    }

    //切换标签广告开关
    public void setTabChangeAdShow(boolean is_show) {
        editor.putBoolean("tab_change_ad_show", is_show);
        editor.commit();
    }

    public boolean getTabChangeAdShow() {
        return sp.getBoolean("tab_change_ad_show", false);
    }

    //切换标签广告id
    public void setTabChangeAdId(String ad_id) {
        editor.putString("tab_change_ad_id", ad_id);
        editor.commit();
    }

    public String getTabChangeAdId() {
        return sp.getString("tab_change_ad_id", null);
    }

    //切换标签广告频次
    public void setTabChangeAdCount(int count) {
        editor.putInt("tab_change_ad_count", count);
        editor.commit();
    }

    public int getTabChangeAdCount() {
        return sp.getInt("tab_change_ad_count", 0);
    }

    //工具广告开关
    public void setToolAdShow(boolean is_show) {
        editor.putBoolean("tool_ad_show", is_show);
        editor.commit();
    }

    public boolean getToolAdShow() {
        return sp.getBoolean("tool_ad_show", false);
    }

    //工具广告id
    public void setToolAdId(String ad_id) {
        editor.putString("tool_ad_id", ad_id);
        editor.commit();
    }

    public String getToolAdId() {
        return sp.getString("tool_ad_id", null);
    }

    //广告场景配置id
    public void setAdSceneConfigId(String config_id) {
        editor.putString("ad_scene_config_id", config_id);
        editor.commit();
    }

    public String getAdSceneConfigId() {
        return sp.getString("ad_scene_config_id", null);
    }

    //广告场景状态
    public void setAdSceneStatus(int status) {
        editor.putInt("ad_scene_status", status);
        editor.commit();
    }

    public int getAdSceneStatus() {
        return sp.getInt("ad_scene_status", 0);
    }

    /**
     * Defaults to 90 when no interval was saved, so the looper interval is never 0 unless 0 is
     * stored explicitly.
     */
    public int getAdSceneLooperSecond() {
        return sp.getInt("ad_scene_looper_second", 90);
    }

    //广告场景间隔
    public void setAdSceneLooperSecond(int second) {
        editor.putInt("ad_scene_looper_second", second);
        editor.commit();
    }

    //是否已评论
    public void setMarketCommented(boolean is_commented) {
        editor.putBoolean("market_commented", is_commented);
        editor.commit();
    }

    public boolean getMarketCommented() {
        return sp.getBoolean("market_commented", false);
    }

    //评论开始时间
    public void setMarketCommentTimeStart(long date_time) {
        // Stored as a long because it holds an epoch time in milliseconds from the caller, which
        // does not fit in an int.
        editor.putLong("market_comment_time_start", date_time);
        editor.commit();
    }

    /**
     * Private because callers are expected to use getMarketCommentTime, which turns this start
     * time into a yes/no answer; 0 means no start time was saved.
     */
    private long getMarketCommentTimeStart() {
        return sp.getLong("market_comment_time_start", 0);
    }

    /**
     * Answers whether the configured comment interval has passed since the saved start time.
     * Example: start = 1,000,000 ms, now = 1,020,000 ms, so dis_time = 20,000. The default
     * interval of 15 s becomes 15,000 ms, and 20,000 >= 15,000 gives true.
     */
    public boolean getMarketCommentTime() {
        long now_date_time = new Date().getTime();
        // If no start was saved, the start is 0 and dis_time equals the whole current epoch time;
        // the start > 0 check below stops that from counting as elapsed.
        long dis_time = now_date_time - getMarketCommentTimeStart();
        // Debug output only; it logs the raw difference in milliseconds and has no effect on the
        // result.
        Log.d("market_comment_time", "dis_time " + dis_time);

        // The 1000L literal makes the seconds-to-milliseconds product a long, so a large stored
        // interval such as 3,000,000 s becomes 3,000,000,000 ms without overflowing int.
        return getMarketCommentTimeStart() > 0 && dis_time >= getMarketCommentDisTime() * 1000L;
    }

    //评论间隔
    public void setMarketCommentDisTime(int second) {
        editor.putInt("market_comment_dis_time", second);
        editor.commit();
    }

    /**
     * The interval is in seconds and defaults to 15; getMarketCommentTime converts it to
     * milliseconds before comparing.
     */
    public int getMarketCommentDisTime() {
        return sp.getInt("market_comment_dis_time", 15);
    }

    //评论好评文案
    public void setMarketCommentPraise(String praise) {
        editor.putString("market_comment_praise", praise);
        editor.commit();
    }

    public String getMarketCommentPraise() {
        return sp.getString("market_comment_praise", null);
    }

    //评论利益
    public void setMarketCommentBenefit(int benefit) {
        // Stored as an int whose meaning is decided by the caller; it reads back as 0 when unset.
        editor.putInt("market_comment_benefit", benefit);
        editor.commit();
    }

    public int getMarketCommentBenefit() {
        return sp.getInt("market_comment_benefit", 0);
    }

    //评论展示频次
    public void setMarketCommentShowCount(int count) {
        editor.putInt("market_comment_show_count", count);
        editor.commit();
    }

    //评论是否展示
    public void setMarketCommentShowing(boolean is_showing) {
        editor.putBoolean("market_comment_showing", is_showing);
        editor.commit();
    }

    public boolean getMarketCommentShowing() {
        return sp.getBoolean("market_comment_showing", false);
    }

    /**
     * Defaults to 5 when nothing was saved, unlike the other counts here, which default to 0.
     */
    public int getMarketCommentShowCount() {
        return sp.getInt("market_comment_show_count", 5);
    }


    //广告场景-悬浮
    public void setAdSceneFloatId(String id) {
        editor.putString("ad_scene_float_id", id);
        editor.commit();
    }

    public String getAdSceneFloatId() {
        return sp.getString("ad_scene_float_id", null);
    }

    //广告场景-悬浮状态
    public void setAdSceneFloatStatus(int status) {
        // The scene status values are plain ints whose meaning is not defined in this class; each
        // defaults to 0 when unset.
        editor.putInt("ad_scene_float_status", status);
        editor.commit();
    }

    public int getAdSceneFloatStatus() {
        return sp.getInt("ad_scene_float_status", 0);
    }

    //广告场景-固定
    public void setAdSceneFixedId(String id) {
        editor.putString("ad_scene_fixed_id", id);
        editor.commit();
    }

    public String getAdSceneFixedId() {
        return sp.getString("ad_scene_fixed_id", null);
    }

    //广告场景-固定状态
    public void setAdSceneFixedStatus(int status) {
        editor.putInt("ad_scene_fixed_status", status);
        editor.commit();
    }

    public int getAdSceneFixedStatus() {
        return sp.getInt("ad_scene_fixed_status", 0);
    }

    //评论悬浮抖动
    public void setMarketCommentFloatJumping(boolean isJumping) {
        editor.putBoolean("market_comment_float_jumping", isJumping);
        editor.commit();
    }

    /**
     * Reads false when unset, so the floating comment entry does not animate until a true value
     * has been committed.
     */
    public boolean getMarketCommentFloatJumping() {
        return sp.getBoolean("market_comment_float_jumping", false);
    }

}
