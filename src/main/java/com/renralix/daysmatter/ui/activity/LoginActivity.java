/*
 * Shows a login screen that requires a ticked consent box before starting a WeChat login through
 * WeChatService, then closes once the server accepts the code. The authorization code arrives as a
 * String over EventBus in onGetMessage, and loginByWxOrQq sends it to the weChatLogin API; on
 * success the token and ids are stored, the Retrofit client is rebuilt, "login" is broadcast,
 * several configs are refreshed, and vipInfo closes the screen. While open it switches off
 * background and looper ads and sets the pay-background flag, and onDestroy reverses all three.
 */
package com.renralix.daysmatter.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.DeviceUtils;
import com.hjq.toast.ToastUtils;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.activity.WebNewActivity;
import com.renralix.daysmatter.base.AppConstant;
import com.renralix.daysmatter.base.BaseActivity;
import com.renralix.daysmatter.base.MyApplication;
import com.renralix.daysmatter.result.ProxyConfigResult;
import com.renralix.daysmatter.http.ApiService;
import com.renralix.daysmatter.http.BaseHttpResponser;
import com.renralix.daysmatter.http.Entity.LoginEntity;
import com.renralix.daysmatter.http.RetrofitServiceManager;
import com.renralix.daysmatter.receiver.utils.GsonUtil;
import com.renralix.daysmatter.receiver.utils.HttpUtils;
import com.renralix.daysmatter.receiver.utils.SPUtils;
import com.renralix.daysmatter.receiver.utils.Utils;
import com.renralix.daysmatter.wxapi.WeChatService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginActivity extends BaseActivity {

    private ImageView ivBack;
    private LinearLayout llLogin;
    /**
     * Read from the launching intent; when true, leaving the screen sets result code 7844 with a
     * login_success extra for the caller.
     */
    private boolean from_vip;
    private TextView tvAppPrivacy;
    private ImageView ivAgree;
    /**
     * Consent checkbox state; starts false, is flipped by ivAgree and is checked before any login
     * can start.
     */
    private boolean select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // These three flags hold for the life of this screen; onDestroy sets each back to the
        // opposite value, so the two blocks must stay paired.
        MyApplication.getInstance().setShowBackgroundAd(false);
        SPUtils.getInstance().setPayBackground(true);
        SPUtils.getInstance().setShowAppLooperAd(false);
        ivBack = findViewById(R.id.iv_back);
        from_vip = getIntent().getBooleanExtra("from_vip", false);
        llLogin = findViewById(R.id.ll_login);
        tvAppPrivacy = findViewById(R.id.tv_app_privacy);

        ivAgree = findViewById(R.id.iv_agree);
        ivAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and the flag change together, so the image always matches what the
                // login button checks.
                if (select){
                    ivAgree.setImageResource(R.drawable.icon_unselect);
                    select = false;
                }else {
                    ivAgree.setImageResource(R.drawable.icon_select);
                    select = true;
                }
            }
        });

        // LinkMovementMethod is needed for the ClickableSpans to receive taps, and a transparent
        // highlight stops a tapped link from flashing a background colour.
        tvAppPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        tvAppPrivacy.setHighlightColor(Color.TRANSPARENT);
        // The span offsets below are counted from the end of this 20-character string, so changing
        // the wording means recomputing them.
        SpannableString fs = new SpannableString("我已阅读并同意《隐私政策》和《用户协议》");
        //用户协议可点击部分
        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置文字颜色
                ds.setColor(Color.parseColor("#4C94FF"));
                //设置无下划线
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                yongHuXieYi();
            }
        };
        //隐私政策可点击部分
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置文字颜色
                ds.setColor(Color.parseColor("#4C94FF"));
                //设置无下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                yinSiZhengCe();
            }
        };
        // With length 20 the user span covers 14 to 20, the last six characters 《用户协议》, and the
        // privacy span covers 7 to 13, 《隐私政策》 with its closing bracket; the 和 at index 13 stays
        // plain.
        fs.setSpan(userSpan, fs.length() - 6, fs.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        fs.setSpan(privacySpan, fs.length() - 13, fs.length() - 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAppPrivacy.setText(fs);

        llLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is refused with a toast until the consent box is ticked; the code itself
                // comes back later through onGetMessage.
                if (!select){
                    ToastUtils.show("请勾选隐私协议");
                    return;
                }
                WeChatService.GetInstance().openWeChatLogin();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Backing out reports login_success false, so a caller waiting on 7844 can tell a
                // cancelled login from a completed one.
                if (from_vip){
                    Intent intent = new Intent();
                    intent.putExtra("login_success", false);
                    setResult(7844, intent);
                }
                finish();
            }
        });
        // Registering here lets the code event reach onGetMessage; it is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Fetches an agreement URL from the server for channels without a fixed link; type 1 is titled
     * as the user agreement and any other value as the privacy policy.
     */
    private void proxy(int type){
        HttpUtils.getInstance().proxyConfig(type, new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                ProxyConfigResult config = GsonUtil.stringToObject(result, ProxyConfigResult.class);
                // Only a parsed result with code 0 opens the page; a null parse, another code or
                // an error (its handler is empty) leaves the user here with no feedback.
                if (config != null && config.getCode() == 0){
                    // startActivity is posted to the main looper so it runs on the UI thread
                    // whatever thread delivers the callback.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(LoginActivity.this, WebNewActivity.class);
                            intent.putExtra("url", config.getData());
                            intent.putExtra("title", type == 1 ? "用户协议" : "隐私政策");
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Receives every String posted on the default EventBus, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String code){
        Log.d("wx_login", "onGetMessage() code "+code);
        // This activity itself posts "login" after a successful sign-in and, being subscribed,
        // receives it too; skipping it keeps that word from being sent as a code. Any other string
        // is treated as an authorization code.
        if (!code.equals("login")){
            loginByWxOrQq(code);
        }
    }

    /**
     * Sends the same kind of payload through the xUtils client rather than Retrofit, with the
     * product id taken from a literal; the response is only logged and nothing is stored.
     */
    public void wechatLogin(String code){
        RequestParams params = new RequestParams(AppConstant.SERVER_URL + "/renren-api/api/weChatLogin");

        Map<String, Object> data = new HashMap<>();
        data.put("agentId", Utils.getChannelName());
        data.put("code", code);
        data.put("productId", "YOUR_PRODUCT_ID");
        data.put("deviceId", DeviceUtils.getUniqueDeviceId());
        data.put("deviceVersion", DeviceUtils.getSDKVersionName());
        data.put("versionNumber", Utils.getVersionName(MyApplication.getContext()));

        Log.d("wechat_login", "微信登录入参 "+ com.blankj.utilcode.util.GsonUtils.toJson(data));

        params.setBodyContent(com.blankj.utilcode.util.GsonUtils.toJson(data));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("wechat_login", "微信登录 "+result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("wechat_login", "微信登录 "+ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Builds the JSON request from the code plus channel, stored product id, device id, SDK
     * version, app version and the stored oaid under fileId, and sends it through dealHttp with
     * the inherited apiService.
     */
    private void loginByWxOrQq(String code) {
        Map<String, Object> data = new HashMap<>();
        data.put("agentId", Utils.getChannelName());
        data.put("code", code);
        data.put("productId", SPUtils.getInstance().getProductId());
        data.put("deviceId", DeviceUtils.getUniqueDeviceId());
        data.put("deviceVersion", DeviceUtils.getSDKVersionName());
        data.put("versionNumber", Utils.getVersionName(MyApplication.getContext()));
        data.put("fileId", SPUtils.getInstance().getOaid());

        String jsonStr = com.blankj.utilcode.util.GsonUtils.toJson(data);

        Log.d("wx_login", "微信登录参数 "+jsonStr);

        // The body goes out as UTF-8 JSON text.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        dealHttp(apiService.weChatLogin(requestBody), new BaseHttpResponser.OnResultListener() {
            @Override
            public void onSuccess(Object data) {
                Log.d("wx_login", "login success");
                // The response object is written back to JSON and parsed as LoginEntity, turning
                // whatever generic object dealHttp hands over into the typed entity.
                LoginEntity loginEntity = com.blankj.utilcode.util.GsonUtils.fromJson(
                        com.blankj.utilcode.util.GsonUtils.toJson(data), LoginEntity.class);
                com.blankj.utilcode.util.SPUtils.getInstance().put(AppConstant.TOKEN, loginEntity.getToken());
                // The client is reloaded and apiService recreated after the token is saved, so
                // later calls from this activity go through the rebuilt client.
                RetrofitServiceManager.getInstance().reload();
                apiService = RetrofitServiceManager.getInstance().create(ApiService.class);
                com.blankj.utilcode.util.SPUtils.getInstance().put("isLogin", true);
                com.blankj.utilcode.util.SPUtils.getInstance().put("id", loginEntity.getId());
                com.blankj.utilcode.util.SPUtils.getInstance().put("refreshToken", loginEntity.getRefreshToken());
                // Tells other subscribers the sign-in finished; onGetMessage here ignores this
                // value.
                EventBus.getDefault().post("login");
                HttpUtils.getInstance().adConfig();
                HttpUtils.getInstance().sceneConfig(LoginActivity.this);
                HttpUtils.getInstance().scenePraise(LoginActivity.this);
                HttpUtils.getInstance().expireStatus(LoginActivity.this);
                // The screen closes only from vipInfo's callbacks, so a failed login, where onFail
                // just logs, leaves it open for another try.
                vipInfo();
            }

            @Override
            public void onFail(String code) {
                Log.e("wx_login", "code "+code);
            }
        });
    }

    /**
     * Refreshes VIP data and then closes the screen; success and error both report login_success
     * true, because the login itself has already succeeded by this point.
     */
    private void vipInfo() {

        HttpUtils.getInstance().vipInfo(this, new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (from_vip) {
                            Intent intent = new Intent();
                            intent.putExtra("login_success", true);
                            setResult(7844, intent);
                        }
                        finish();
                    }
                });
            }

            @Override
            public void onError(Throwable ex) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (from_vip) {
                            Intent intent = new Intent();
                            intent.putExtra("login_success", true);
                            setResult(7844, intent);
                        }
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and restores the three flags set in onCreate.
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().setShowBackgroundAd(true);
        SPUtils.getInstance().setPayBackground(false);
        SPUtils.getInstance().setShowAppLooperAd(true);
    }

    /**
     * Opens the user agreement: the first three channel names share one fixed URL, the next has
     * its own, and every other channel fetches the URL with proxy(1).
     */
    private void yongHuXieYi() {
        switch (Utils.getChannelName()) {
            case "oppo":
            case "xiaomi":
            case "baidu":
                Intent intent = new Intent(this, WebNewActivity.class);
                intent.putExtra("url", "http://user-agreement.vendor-a.example/");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case "vivo":
                Intent intentViVo = new Intent(this, WebNewActivity.class);
                intentViVo.putExtra("url", "https://user-agreement.vendor-b.example/");
                intentViVo.putExtra("title", "用户协议");
                startActivity(intentViVo);
                break;
            default:
                proxy(1);
                break;
        }
    }

    /**
     * Same routing as yongHuXieYi but for the privacy policy, falling back to proxy(2).
     */
    private void yinSiZhengCe() {
        switch (Utils.getChannelName()) {
            case "oppo":
            case "xiaomi":
            case "baidu":
                Intent intent = new Intent(this, WebNewActivity.class);
                intent.putExtra("url", "http://privacy-policy.vendor-a.example/");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;
            case "vivo":
                Intent intentViVo = new Intent(this, WebNewActivity.class);
                intentViVo.putExtra("url", "http://privacy-policy.vendor-b.example/");
                intentViVo.putExtra("title", "隐私政策");
                startActivity(intentViVo);
                break;
            default:
                proxy(2);
                break;
        }
    }
}
