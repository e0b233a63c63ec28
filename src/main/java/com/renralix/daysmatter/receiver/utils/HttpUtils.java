/*
 * Wraps xUtils POST calls to the app's backend. Each request sends a JSON body built from
 * key/value pairs plus a token header taken from the blankj SPUtils store, and reports back
 * through the two-method OnHttpListener. Many endpoint methods parse the reply with GsonUtil, copy
 * selected fields into the package's SPUtils preferences, and then post an event on the default
 * EventBus. Several of them post the same event for success and for failure, so a subscriber hears
 * back either way. Other methods pass the raw reply straight to the caller's listener.
 */
package com.renralix.daysmatter.receiver.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.DeviceUtils;
import com.renralix.daysmatter.base.AppConstant;
import com.renralix.daysmatter.base.BaseResult;
import com.renralix.daysmatter.base.MyApplication;
import com.renralix.daysmatter.bean.AdConfig;
import com.renralix.daysmatter.event.FeedbackResultEvent;
import com.renralix.daysmatter.event.MarketCommentAdConfigEvent;
import com.renralix.daysmatter.event.SplashAdConfigEvent;
import com.renralix.daysmatter.event.SplashAppInterfaceEvent;
import com.renralix.daysmatter.event.SplashOaidEvent;
import com.renralix.daysmatter.event.SplashVpnEvent;
import com.renralix.daysmatter.event.VipEvent;
import com.renralix.daysmatter.model.AppInterface;
import com.renralix.daysmatter.model.SceneConfig;
import com.renralix.daysmatter.model.Vip;
import com.renralix.daysmatter.model.VipInfo;
import com.renralix.daysmatter.result.AppInterfaceResult;
import com.renralix.daysmatter.result.SceneConfigResult;
import com.renralix.daysmatter.result.VipInfoResult;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：网络请求（xUtils），回调在主线程，返回原始 json
 */
public class HttpUtils {
    private static final String TAG = "http_utils";
    /**
     * Prefix added to most endpoint paths; post then appends the full path to
     * AppConstant.SERVER_URL.
     */
    private static final String API = "/renren-api/api";
    private static HttpUtils utils;

    /**
     * A cancelled request is also delivered as onError, so implementers handle only these two
     * outcomes.
     */
    public interface OnHttpListener {
        void onSuccess(String json);

        void onError(Throwable t);
    }

    /**
     * Creates the shared instance on first use; it holds no per-request state, so all callers
     * share it.
     */
    public static HttpUtils getInstance() {
        if (utils == null) {
            synchronized (HttpUtils.class) {
                utils = new HttpUtils();
            }
        }
        return utils;
    }

    //post 一个 json，带上登录令牌
    void post(String path, Map<String, Object> body, OnHttpListener listener) {
        // path already contains the API prefix or a Const path; the body map is serialized to JSON
        // with GsonUtil.
        RequestParams params = new RequestParams(AppConstant.SERVER_URL + path);
        params.setBodyContent(GsonUtil.objectToString(body));
        params.addHeader("Content-Type", "application/json");
        // Passes on to the RequestParams overload, which adds the token header and sends the
        // request.
        post(params, listener);
    }

    void post(RequestParams params, OnHttpListener listener) {
        // This is the blankj SPUtils default store, not the package's SPUtils used elsewhere in
        // this class; a null token is sent as an empty header value.
        String token = com.blankj.utilcode.util.SPUtils.getInstance().getString(AppConstant.TOKEN);
        params.addHeader("token", token == null ? "" : token);
        // params is captured by the callback, so both the success and the error logs show the
        // request URI.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, params.getUri() + " " + result);
                listener.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, params.getUri() + " " + ex);
                listener.onError(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // Cancellation is reported to the listener as an error, so callers only ever see
                // success or error.
                listener.onError(cex);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Builds a body map from alternating keys and values: params("type", 2) gives {type=2}. Keys
     * must be Strings at even positions. An odd number of arguments throws
     * ArrayIndexOutOfBoundsException, and a repeated key keeps its last value. With no arguments
     * the body is an empty JSON object.
     */
    private static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    //应用配置
    public void appInterface(Context context) {
        // The splash event is posted after storing on success, after an invalid or unparseable
        // reply, and after a network error, so its subscriber is told on each of these paths.
        post(API + "/app/interface", params("agentId", Utils.getChannelName()), new OnHttpListener() {
            @Override
            public void onSuccess(String json) {
                AppInterfaceResult result = GsonUtil.stringToObject(json, AppInterfaceResult.class);
                // A reply counts as valid only with code 0 and non-null data; otherwise no stored
                // value changes.
                if (result != null && result.getCode() == 0 && result.getData() != null) {
                    AppInterface data = result.getData();
                    SPUtils sp = SPUtils.getInstance();
                    sp.setUmengAppId(data.getUmengAppId());
                    sp.setAdsparkId(data.getAdsparkId());
                    sp.setGromoreAppId(data.getGromoreAppId());
                    sp.setVivoAppId(data.getVivoAppId());
                    sp.setWxAppId(data.getWxAppId());
                    sp.setWxAppSecret(data.getWxAppSecret());
                    sp.setProductId(data.getProductId());
                    sp.setRegisterCode(data.getRegisterCode());
                    sp.setEmail(data.getEmail());
                    sp.setAppShield(data.getAppShield());
                    sp.setAdSDKInit(data.isAdSdkInit());
                }
                EventBus.getDefault().post(new SplashAppInterfaceEvent());
            }

            @Override
            public void onError(Throwable t) {
                EventBus.getDefault().post(new SplashAppInterfaceEvent());
            }
        });
    }

    //OAID 证书，交给 OaidUtils 获取 OAID
    public void oaidConfig() {
        // The reply's data is a certificate string, read through ProxyData.
        post(API + "/app/oaidCert", params(), new OnHttpListener() {
            @Override
            public void onSuccess(String json) {
                ProxyData result = GsonUtil.stringToObject(json, ProxyData.class);
                if (result != null && result.getCode() == 0 && result.data != null) {
                    // This success branch posts no SplashOaidEvent itself; only the rejected-reply
                    // and error branches do.
                    OaidUtils.getInstance().initOaid(MyApplication.getContext(), result.data);
                } else {
                    EventBus.getDefault().post(new SplashOaidEvent());
                }
            }

            @Override
            public void onError(Throwable t) {
                EventBus.getDefault().post(new SplashOaidEvent());
            }
        });
    }

    //功能开关
    public void getFeatureList(Context context) {
        // Reads data.guideVipShow from a raw JsonObject instead of a result class. The stored flag
        // is left unchanged when the key is absent or the request fails.
        post(API + "/app/feature", params(), new OnHttpListener() {
            @Override
            public void onSuccess(String json) {
                JsonObject object = parse(json);
                if (object != null && object.has("data") && object.getAsJsonObject("data").has("guideVipShow")) {
                    SPUtils.getInstance().setGuideVipShow(object.getAsJsonObject("data").get("guideVipShow").getAsBoolean());
                }
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    //上报设备信息
    public void saveAppInfo() {
        // Device report with no follow-up: the reply and any error are ignored. All values are
        // read when the call is made, so the OAID and BDDID sent are whatever the store holds at
        // that moment.
        post(API + "/app/save", params("deviceId", DeviceUtils.getUniqueDeviceId(),
                "brand", Build.BRAND, "model", Build.MODEL, "deviceVersion", DeviceUtils.getSDKVersionName(),
                "versionNumber", Utils.getVersionName(MyApplication.getContext()), "agentId", Utils.getChannelName(),
                "oaid", SPUtils.getInstance().getOaid(), "bddid", SPUtils.getInstance().getBDDID()), new OnHttpListener() {
            @Override
            public void onSuccess(String json) {
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    //上报双点击与 VPN
    public void shuangDianVpn(Context context) {
        // Both flags are read before sending and captured, so the uploaded marks set below match
        // exactly what this request sent.
        boolean shuangDian = SPUtils.getInstance().getShuangDianHttp();
        boolean vpn = SPUtils.getInstance().getVpnHttp();
        post(API + "/app/shuangDianVpn", params("deviceId", DeviceUtils.getUniqueDeviceId(),
                "shuangDian", shuangDian, "vpn", vpn), new OnHttpListener() {
            @Override
            public void onSuccess(String json) {
                BaseResult result = GsonUtil.stringToObject(json, BaseResult.class);
                if (result != null && result.getCode() == 0) {
                    // Only a true value is marked as uploaded; a false flag leaves its mark
                    // unchanged. Example: shuangDian true and vpn false sets only the shuangDian
                    // mark.
                    if (shuangDian) {
                        SPUtils.getInstance().setShuangDianHttpUp(true);
                    }
                    if (vpn) {
                        SPUtils.getInstance().setVpnHttpUp(true);
                    }
                }
                // Posted for a success, a rejected reply and a network error alike.
                EventBus.getDefault().post(new SplashVpnEvent());
            }

            @Override
            public void onError(Throwable t) {
                EventBus.getDefault().post(new SplashVpnEvent());
            }
        });
    }

    public void adConfig() {
        // Overload for callers that rely only on the EventBus events.
        adConfig(null);
    }

    //广告配置
    public void adConfig(OnHttpListener listener) {
        post(API + "/ad/config", params("agentId", Utils.getChannelName()), new OnHttpListener() {
            @Override
            public void onSuccess(String json) {
                // data is a list of ad slots, so the nested AdConfigResult is used.
                AdConfigResult result = GsonUtil.stringToObject(json, AdConfigResult.class);
                if (result != null && result.getCode() == 0 && result.data != null) {
                    // Each slot is stored in turn; if two entries share a position, the last one
                    // wins.
                    for (AdConfig adConfig : result.data) {
                        saveAdConfig(adConfig);
                    }
                }
                // Order matters to subscribers. Stored values are in place before the splash
                // event, then the caller's listener runs, then the market-comment event fires.
                // That last event depends only on the stored marketCommented flag being true, even
                // when this reply was rejected.
                EventBus.getDefault().post(new SplashAdConfigEvent());
                if (listener != null) {
                    listener.onSuccess(json);
                }
                if (SPUtils.getInstance().getMarketCommented()) {
                    EventBus.getDefault().post(new MarketCommentAdConfigEvent());
                }
            }

            @Override
            public void onError(Throwable t) {
                // The error path never posts the market-comment event.
                EventBus.getDefault().post(new SplashAdConfigEvent());
                if (listener != null) {
                    listener.onError(t);
                }
            }
        });
    }

    //广告位按 position 存入对应开关
    private void saveAdConfig(AdConfig ad) {
        // Maps a server position code to its own group of preference setters. Positions 3 and 8
        // also store an open time in seconds, and 12 and 13 store a popup count. Any position
        // outside 1 to 14 is ignored. Example: position 12 with adShow true writes the id to the
        // add-note slot, true to its switch, and the popup count.
        SPUtils sp = SPUtils.getInstance();
        String id = ad.getAdSpaceId();
        boolean show = ad.isAdShow();
        switch (ad.getPosition()) {
            case 1:
                sp.setSplashAd(id);
                sp.setSplashAdShow(show);
                break;
            case 2:
                sp.setSplashSecondAdId(id);
                sp.setSplashSecondAdShow(show);
                break;
            case 3:
                sp.setBackgroudAd(id);
                sp.setBackgroundAdShow(show);
                sp.setBackgroundAdTime(ad.getAdOpenTimeSeconds());
                break;
            case 4:
                sp.setBackgroundFlashAdId(id);
                sp.setBackgroundFlashAdShow(show);
                break;
            case 5:
                sp.setFlashAd(id);
                sp.setFlashAdShow(show);
                break;
            case 6:
                sp.setTabAd(id);
                sp.setTabAdShow(show);
                break;
            case 7:
                sp.setExitAppAdId(id);
                sp.setExitAppAdShow(show);
                break;
            case 8:
                sp.setAppLooperAdId(id);
                sp.setAppLooperAdShow(show);
                sp.setAppLooperAdTime(ad.getAdOpenTimeSeconds());
                break;
            case 9:
                sp.setEventAd(id);
                sp.setEventAdShow(show);
                break;
            case 10:
                sp.setMineAd(id);
                sp.setMineAdShow(show);
                break;
            case 11:
                sp.setHomeXinXiLiuAdId(id);
                sp.setHomeXinXiLiuAdShow(show);
                break;
            case 12:
                sp.setAddNoteAdId(id);
                sp.setAddNoteAdShow(show);
                sp.setAddNoteAdCount(ad.getPopupTimes());
                break;
            case 13:
                sp.setTabChangeAdId(id);
                sp.setTabChangeAdShow(show);
                sp.setTabChangeAdCount(ad.getPopupTimes());
                break;
            case 14:
                sp.setToolAdId(id);
                sp.setToolAdShow(show);
                break;
        }
    }

    //引导页配置
    public void guideConfig(OnHttpListener listener) {
        // The reply is passed through raw; the caller parses it.
        post(API + "/guide/config", params(), listener);
    }

    //协议地址 1用户协议 2隐私政策 3充值协议
    public void proxyConfig(int type, OnHttpListener listener) {
        // type is sent as a number; the caller parses the reply.
        post(API + "/proxy/config", params("type", type), listener);
    }

    //场景配置
    public void sceneConfig(Context context) {
        // The path comes from Const instead of the API prefix. An invalid reply returns early, so
        // the looper task below is not started.
        post(Const.SCENE_CONFIG, params(), new OnHttpListener() {
            @Override
            public void onSuccess(String json) {
                SceneConfigResult result = GsonUtil.stringToObject(json, SceneConfigResult.class);
                if (result == null || result.getCode() != 0 || result.getData() == null) {
                    return;
                }
                SPUtils sp = SPUtils.getInstance();
                for (SceneConfig scene : result.getData()) {
                    // Scenes are routed by their type string. Unknown types are skipped, and a
                    // repeated type overwrites the earlier one. The looper scene also carries the
                    // market-comment show count, interval and benefit.
                    if ("looper".equals(scene.getSceneType())) {
                        sp.setAdSceneConfigId(scene.getSceneId());
                        sp.setAdSceneStatus(scene.getStatus());
                        sp.setAdSceneLooperSecond(scene.getLooperSecond());
                        sp.setMarketCommentShowCount(scene.getShowCount());
                        sp.setMarketCommentDisTime(scene.getDisTime());
                        sp.setMarketCommentBenefit(scene.getBenefit());
                    } else if ("float".equals(scene.getSceneType())) {
                        sp.setAdSceneFloatId(scene.getSceneId());
                        sp.setAdSceneFloatStatus(scene.getStatus());
                    } else if ("fixed".equals(scene.getSceneType())) {
                        sp.setAdSceneFixedId(scene.getSceneId());
                        sp.setAdSceneFixedStatus(scene.getStatus());
                    }
                }
                // Started only after every scene has been stored, so it runs with the values from
                // this reply.
                MarketCommentUtils.getInstance().marketCommentLooperTask(context);
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    //好评文案
    public void scenePraise(Context context) {
        post(API + "/scene/praise", params(), new OnHttpListener() {
            @Override
            public void onSuccess(String json) {
                // data here is the praise text; with code 0 it is stored even when it is null.
                ProxyData result = GsonUtil.stringToObject(json, ProxyData.class);
                if (result != null && result.getCode() == 0) {
                    SPUtils.getInstance().setMarketCommentPraise(result.data);
                }
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    //好评去广告是否仍有效
    public void expireStatus(Context context) {
        post(API + "/scene/expire", params("deviceId", DeviceUtils.getUniqueDeviceId()), new OnHttpListener() {
            @Override
            public void onSuccess(String json) {
                JsonObject object = parse(json);
                // Only a primitive data value is accepted, so a null or object data leaves the
                // stored flag as it was. adConfig checks this same flag before posting its
                // market-comment event.
                if (object != null && object.has("data") && object.get("data").isJsonPrimitive()) {
                    SPUtils.getInstance().setMarketCommented(object.get("data").getAsBoolean());
                }
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    //场景完成（好评去广告）
    public void sceneSave(Context context, String sceneId, OnHttpListener listener) {
        // The path comes from Const, and the reply goes straight to the caller.
        post(Const.SCENE_SAVE, params("sceneId", sceneId, "deviceId", DeviceUtils.getUniqueDeviceId()), listener);
    }

    //会员信息，先存再回调
    public void vipInfo(Context context, OnHttpListener listener) {
        // listener must not be null. It gets the raw json after any valid vip data has been
        // stored, and it also gets rejected replies.
        post(API + "/vip/info", params(), new OnHttpListener() {
            @Override
            public void onSuccess(String json) {
                VipInfoResult result = GsonUtil.stringToObject(json, VipInfoResult.class);
                if (result != null && result.getCode() == 0 && result.getData() != null) {
                    VipInfo data = result.getData();
                    SPUtils.getInstance().setVip(data.isVip());
                    SPUtils.getInstance().setVipEndTime(data.getVipEndTime());
                }
                listener.onSuccess(json);
            }

            @Override
            public void onError(Throwable t) {
                listener.onError(t);
            }
        });
    }

    //会员套餐
    public void vipList(Context context) {
        post(API + "/vip/list", params("agentId", Utils.getChannelName()), new OnHttpListener() {
            @Override
            public void onSuccess(String json) {
                VipListResult result = GsonUtil.stringToObject(json, VipListResult.class);
                boolean success = result != null && result.getCode() == 0 && result.data != null;
                // When success is false, the event carries null data.
                EventBus.getDefault().post(new VipEvent(success, success ? result.data : null));
            }

            @Override
            public void onError(Throwable t) {
                EventBus.getDefault().post(new VipEvent(false, null));
            }
        });
    }

    //微信下单
    public void wechatOrder(long vipId, OnHttpListener listener) {
        // vipId and the channel name go in the body; the raw order reply goes to the caller.
        post(API + "/pay/wechatOrder", params("vipId", vipId, "agentId", Utils.getChannelName()), listener);
    }

    //支付宝下单
    public void alipayOrder(long vipId, OnHttpListener listener) {
        // Same body as the WeChat order, sent to the Alipay endpoint.
        post(API + "/pay/alipayOrder", params("vipId", vipId, "agentId", Utils.getChannelName()), listener);
    }

    //意见反馈
    public void feedback(Context context, String content, String type, String contact, String imageUrls) {
        post(API + "/feedback", params("content", content, "type", type, "contact", contact, "images", imageUrls,
                "deviceId", DeviceUtils.getUniqueDeviceId()), new OnHttpListener() {
            @Override
            public void onSuccess(String json) {
                // The server's msg is shown when present; a missing result or msg falls back to a
                // fixed failure text.
                BaseResult result = GsonUtil.stringToObject(json, BaseResult.class);
                if (result != null && result.getCode() == 0) {
                    EventBus.getDefault().post(new FeedbackResultEvent(true, "提交成功"));
                } else {
                    EventBus.getDefault().post(new FeedbackResultEvent(false, result != null && result.getMsg() != null ? result.getMsg() : "提交失败"));
                }
            }

            @Override
            public void onError(Throwable t) {
                EventBus.getDefault().post(new FeedbackResultEvent(false, "网络错误，请稍后重试"));
            }
        });
    }

    //二十四节气
    public void jieQiList(int year, OnHttpListener listener) {
        // year is sent as a number, and the reply is returned unparsed.
        post(API + "/tool/jieqi", params("year", year), listener);
    }

    //历史上的今天，date 如 7/4
    public void historyToday(String date, OnHttpListener listener) {
        post(API + "/tool/history", params("date", date), listener);
    }

    //星座运势，type: today tomorrow week month year
    public void xingZuoInfo(String name, String type, OnHttpListener listener) {
        // name is sent under the key consName.
        post(API + "/tool/xingzuo", params("consName", name, "type", type), listener);
    }

    private static JsonObject parse(String json) {
        try {
            // Returns null for malformed json, and also for a valid reply whose root is not an
            // object, such as an array.
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    //data 为字符串的返回
    static class ProxyData extends BaseResult {
        /**
         * Filled by Gson through reflection, so the field name must match the reply's data key.
         */
        String data;
    }

    static class AdConfigResult extends BaseResult {
        /**
         * Each element is passed to saveAdConfig.
         */
        List<AdConfig> data;
    }

    static class VipListResult extends BaseResult {
        /**
         * Passed as-is to VipEvent on success.
         */
        List<Vip> data;
    }
}
