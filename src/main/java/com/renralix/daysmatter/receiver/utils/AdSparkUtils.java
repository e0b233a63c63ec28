/*
 * Sets up and starts the AppLog attribution and analytics SDK from an Activity. initAdSpark builds
 * an InitConfig from the stored app id and channel name. It registers listeners for attribution
 * links and ID/config changes, plus a callback that adds the stored OAID to activation params, and
 * then calls AppLog.init. The device ID is the only value written back, saved through SPUtils when
 * the remote ID result arrives; everything else is just logged. Listeners and config options are
 * set before init; the header flag and the OAID observer are set after it.
 */
package com.renralix.daysmatter.receiver.utils;

import android.app.Activity;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IActiveCustomParamsCallback;
import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.alink.IALinkListener;
import com.renralix.daysmatter.base.MyApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdSparkUtils {
    private static AdSparkUtils utils = null;
    /**
     * Lazily created shared instance; it keeps no fields of its own, so repeated calls only repeat
     * SDK setup.
     */
    public static AdSparkUtils getInstance(){
        if (utils == null){
            synchronized (AdSparkUtils.class){
                utils = new AdSparkUtils();
            }
        }
        return utils;
    }

    public void initAdSpark(Activity activity){
        // The app id comes from SPUtils and the channel from Utils.getChannelName, so both must
        // hold their values before this runs.
        InitConfig config = new InitConfig(SPUtils.getInstance().getAdsparkId(), Utils.getChannelName());
        config.setUriConfig(0);//设定是否为国内
        // This is a static AppLog setting, so it applies to the SDK as a whole rather than to this
        // config object.
        AppLog.setEncryptAndCompress(true);//设置是否需要加密
        config.setLogEnable(true);//是否输出log
        config.setOaidEnabled(true);
        // All three attribution callbacks only log at error level, including the data callbacks;
        // no attribution data is stored or forwarded.
        AppLog.setALinkListener(new IALinkListener() {
            @Override
            public void onAttributionFailedCallback(Exception e) {
                Log.e("ad_spark","联调初始化配置 onAttributionFailedCallback "+e.toString());
            }

            @Override
            public void onALinkData(Map<String, String> map, Exception e) {
                Log.e("ad_spark","联调初始化配置 onALinkData "+e);
            }

            @Override
            public void onAttributionData(Map<String, String> map, Exception e) {
                Log.e("ad_spark","联调初始化配置 onAttributionData "+e);
            }
        });
        //获得ID
        AppLog.addDataObserver(new IDataObserver() {
            @Override
            public void onIdLoaded(String did, String iid, String ssid) {
                Log.d("ad_spark","本地的id数据加载结果通知 onIdLoaded did" +
                        did+" , iid " + iid + " , ssid " + ssid);
            }

            @Override
            public void onRemoteIdGet(boolean changed, String oldDid, String newDid, String oldIid, String newIid, String oldSsid, String newSsid) {
                // The ID is read back from AppLog.getDid instead of taken from newDid. It is saved
                // on every call, whether or not changed is true.
                String did = AppLog.getDid();
                SPUtils.getInstance().setBDDID(did);
                Log.d("ad_spark","通知注册结果，以及id变化情况 onRemoteIdGet changed " +
                        changed +" , oldDid " + oldDid+" , newDid " + newDid
                        +" , oldIid " + oldIid+" , newIid " + newIid
                        +" , oldSsid " + oldSsid +" , newSsid " + newSsid);
            }

            @Override
            public void onRemoteConfigGet(boolean changed, JSONObject config) {
                Log.d("ad_spark","Config拉取数据，和本地数据对比有变化的通知 onRemoteConfigGet "+config.toString());
            }

            @Override
            public void onRemoteAbConfigGet(boolean changed, JSONObject abConfig) {
                Log.i("ad_spark","server拉取AbConfig数据，和本地数据对比有变化的通知 onRemoteAbConfigGet changed "
                        +changed +" , "+abConfig.toString());
            }

            @Override
            public void onAbVidsChange(String s, String s1) {
                Log.d("ad_spark","Vid变化通知 onAbVidsChange s "+s+" , s1 "+s1);
            }
        });

        // Auto start is enabled, so no separate start call is made here; automatic UI event
        // tracking is turned off.
        config.setAutoStart(true);
        config.setAutoTrackEnabled(false);
        config.enableDeferredALink();
        // getParams builds a fresh map on each call and reads the OAID from SPUtils at that
        // moment, so a value stored later is seen on later calls.
        AppLog.setActiveCustomParams(new IActiveCustomParamsCallback() {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> user_params = new HashMap<>();
                user_params.put("user_add_oaid",SPUtils.getInstance().getOaid());
                return user_params;
            }
        });

        // The SDK context is the application context from MyApplication; the activity is passed
        // separately. Everything configured above must precede this call.
        AppLog.init(MyApplication.getContext(), config, activity);
        AppLog.setHeaderInfo("csj_attribution", 1);//表明接入穿山甲归因能力
        AppLog.setOaidObserver(new IOaidObserver(){
            @Override
            public void onOaidLoaded(Oaid oa_id) {
                // The OAID is only logged and not stored, so getParams sees only an OAID that
                // SPUtils already holds.
                Log.d("ad_spark","oa_id.id "+oa_id.id);
            }
        });
    }
}
