/*
 * Starts WeChat payments, Alipay payments, WeChat login and WeChat web-page sharing from one
 * lazily created singleton, and also checks whether a QQ client is installed. Every WeChat entry
 * point reads the app id from SPUtils and registers it before it sends a request. The payment
 * methods build a new API object on each call, while login and sharing reuse one cached object
 * from getWx_api. Alipay runs on a pool thread and reports back on the main thread through
 * OnAlipayResultListener. Each method catches and logs its own failures, so callers get no return
 * value or exception to react to.
 */
package com.renralix.daysmatter.receiver.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.model.Share;
import com.renralix.daysmatter.model.WxPay;
import com.renralix.daysmatter.model.WxPayInfoEntity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

public class WxAliUtils {

    private String TAG = "wx_ali_utils";

    /**
     * Created on the first getInstance call and kept for the life of the process; nothing resets
     * it.
     */
    private static WxAliUtils instance;

    private WxAliUtils() {}

    /**
     * Copies the server-signed fields of a flat WxPay order into a PayReq and hands it to the
     * WeChat client. A new API object with signature checking enabled is created and registered on
     * every call instead of using the cached wx_api. extData is a fixed string and is not taken
     * from the order.
     */
    public void payWx(Context context, WxPay data){
        try {
            IWXAPI iWXAPI = WXAPIFactory.createWXAPI(context, SPUtils.getInstance().getWxAppId(), true);
            iWXAPI.registerApp(SPUtils.getInstance().getWxAppId());

            PayReq payReq = new PayReq();
            payReq.appId = data.getAppid();
            payReq.partnerId = data.getPartnerid();
            payReq.prepayId = data.getPrepayid();
            payReq.packageValue = data.getPackageX();
            payReq.nonceStr = data.getNoncestr();
            payReq.timeStamp = data.getTimestamp();
            payReq.extData = "同传声译";
            payReq.sign = data.getSign();
            // The result of sendReq only says whether the request reached the WeChat client, not
            // whether the payment succeeded, and it is only logged.
            boolean result = iWXAPI.sendReq(payReq);

            Log.e(TAG, "微信支付结果:" + result);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as payWx for an order wrapped in WxPayInfoEntity, reading every field
     * through getData(). A null getData() throws NullPointerException, which the catch below logs.
     * extData carries the app name string resource instead of a fixed text.
     */
    public void wxPay(Context context, WxPayInfoEntity data) {
        Log.d(TAG, "wxPay -> wechat_app_id " + SPUtils.getInstance().getWxAppId());
        try {
            IWXAPI iWXAPI = WXAPIFactory.createWXAPI(context, SPUtils.getInstance().getWxAppId(), true);
            iWXAPI.registerApp(SPUtils.getInstance().getWxAppId());

            PayReq payReq = new PayReq();
            payReq.appId = data.getData().getAppid();
            payReq.partnerId = data.getData().getPartnerid();
            payReq.prepayId = data.getData().getPrepayid();
            payReq.packageValue = data.getData().getPackageX();
            payReq.nonceStr = data.getData().getNoncestr();
            payReq.timeStamp = data.getData().getTimestamp();
            payReq.extData = context.getString(R.string.app_name);
            payReq.sign = data.getData().getSign();
            Log.d(TAG, "翻译微信支付参数 " + GsonUtil.objectToString(payReq));
            boolean result = iWXAPI.sendReq(payReq);

            Log.d(TAG, "是否拉起微信进行支付:" + result);
        }catch (Exception e){
            Log.e(TAG, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Callbacks that aliPay delivers on the main thread, at most one per payment attempt.
     */
    public interface OnAlipayResultListener {
        void onAlipaying();
        void onAlipaySuccess();
        void onAlipayError();
        void onChongFuPay();
    }

    /**
     * payV2 blocks until the Alipay flow finishes, so it runs on the shared executor. The Activity
     * goes to PayTask so the SDK can show its screens over it, and the second argument, true, asks
     * the SDK to show its loading indicator.
     */
    public void aliPay(Activity activity, String payInfo,  OnAlipayResultListener listener) {
        try {
            ThreadPoolUtils.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(activity);
                    //调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(payInfo, true);
                    Log.e(TAG, "aliPayresult " + GsonUtil.objectToString(result));
                    // resultStatus is the SDK's status code string. If it is missing or empty, or
                    // no listener was given, no callback fires at all.
                    String resultStatus = result.get("resultStatus");
                    if (!TextUtils.isEmpty(resultStatus) && listener != null ){
                        //回调中获取状态，处理逻辑
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Only "9000" maps to onAlipaySuccess, "8000" to onAlipaying and "5000"
                                // (duplicate request) to onChongFuPay. Every other status ends in
                                // onAlipayError; for example, a status of "4000" falls through to
                                // default.
                                switch (resultStatus) {
                                    case "9000":
                                    {
                                        listener.onAlipaySuccess();
                                        Log.d("alipay_pay", "支付成功");
                                        break;
                                    }
                                    case "8000":
                                    {
                                        listener.onAlipaying();
                                        Log.d("alipay_pay", "支付结果确认中");
                                        break;
                                    }
                                    case "5000":
                                    {
                                        listener.onChongFuPay();
                                        Log.d("alipay_pay", "重复请求");
                                        break;
                                    }
                                    default:
                                    {
                                        listener.onAlipayError();
                                        Log.d("alipay_pay", "支付失败");
                                        break;
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lazy singleton, synchronized so two threads calling at once cannot each build an instance.
     */
    public static synchronized WxAliUtils getInstance(){
        if ( instance == null ){
            instance = new WxAliUtils();
        }
        return instance;
    }

    /**
     * WeChat API shared by login and sharing, built once by getWx_api; the payment methods don't
     * use it.
     */
    private IWXAPI wx_api = null;

    /**
     * Registers the app id and returns silently when WeChat is not installed. Otherwise it
     * requests the snsapi_userinfo scope. The outcome arrives asynchronously through WeChat's
     * response, never through this method.
     */
    public void wxSendReq(Context context) {
        try{
            boolean isReged1 = getWx_api(context).registerApp(SPUtils.getInstance().getWxAppId());
            Log.d("ad_gromore", "wechat_id " + SPUtils.getInstance().getWxAppId());
            Log.d("ad_gromore", "wx register:" + isReged1);

            if (!getWx_api(context).isWXAppInstalled()) {
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // WeChat echoes state back in the authorization response, so a response handler can
            // compare it with this value.
            req.state = "wechat_sdk_demo_test";
            getWx_api(context).sendReq(req);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the API on first use from the application context, so the cached object does not keep
     * an Activity alive. The app id stored in SPUtils at that moment is fixed into the cached
     * object, and later changes to that id are not picked up.
     */
    public IWXAPI getWx_api(Context context) {
        if ( wx_api == null){
            wx_api = WXAPIFactory.createWXAPI(context.getApplicationContext(), SPUtils.getInstance().getWxAppId(), false);
        }
        return wx_api;
    }

    private LoginSuccessListener loginSuccessListener;

    public void setLoginSuccessListener(LoginSuccessListener loginSuccessListener){
        this.loginSuccessListener = loginSuccessListener;
    }

    public interface LoginSuccessListener{
        void onLoginSuccess(Object object);
    }

    /**
     * Public entry point for sharing. A null context returns without doing anything, and any
     * exception from shareWX is printed and swallowed.
     */
    public void share(Context context, Share share, int WXSceneTag, int logo_id){
        if (context == null) {
            return;
        }
        try{
            shareWX(context, share, WXSceneTag, logo_id);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the invitation link from share to WeChat as a web-page card, with a title, a
     * description and a thumbnail decoded from the drawable logo_id. It shows a toast and stops
     * when WeChat is not installed.
     */
    private void shareWX(Context context, Share share, int WXSceneTag, int logo_id){
        try{
            boolean isReg2 = getWx_api(context).registerApp(SPUtils.getInstance().getWxAppId());
            if (!getWx_api(context).isWXAppInstalled()) {
                Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();
                return;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            TypedValue value = new TypedValue();
            // Reads the resource's own density into value so the decode below can target it.
            context.getResources().openRawResource(logo_id, value);
            int densityDpi = value.density;
            // Targeting the source density with inScaled off decodes the logo at its stored pixel
            // size instead of scaling it to the screen density. For example, an mdpi image on an
            // xxhdpi device keeps its mdpi pixel dimensions.
            options.inTargetDensity = densityDpi;
            options.inScaled = false;
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), logo_id, options);

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = share.getTsInvitationLink();

            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = share.getTsInvitationTitle();
            msg.description = share.getTsInvitationContext();
            msg.setThumbImage(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage";
            req.message = msg;
            // WXSceneTag 0 sends to a chat and 1 sends to the timeline. Any other value leaves
            // scene unassigned here.
            if ( WXSceneTag == 0 ){
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }else if (WXSceneTag == 1){
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            getWx_api(context).sendReq(req);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Scans every package the PackageManager reports, logging each name, and returns true on the
     * first one that matches either QQ package name, ignoring case. A null list or no match gives
     * false.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);

        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                Log.d("wechat_pay", "判断是否安装WX,QQ: " + pn);
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        } else {
            Log.d("wechat_pay", "判断是否安装WX,QQ: pinfo is null .");
        }
        return false;
    }
}
