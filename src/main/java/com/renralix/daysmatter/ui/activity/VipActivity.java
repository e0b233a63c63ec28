/*
 * Shows the VIP membership purchase screen. It loads the plan list into a RecyclerView, lets the
 * user pick WeChat or Alipay and agree to the recharge agreement, then places an order on the
 * server and hands the returned payment data to the payment helper. Network callbacks never touch
 * the UI directly: results are reposted through EventBus subscribers running on the main thread,
 * or through a main-looper Handler. Paying needs the agreement ticked and a login; without a
 * login, LoginActivity is started and pay() resumes from onActivityResult. After a successful
 * payment, two refresh requests must both finish before the screen closes, and a result is
 * returned when the screen was opened from the add-note flow.
 */
package com.renralix.daysmatter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bytedance.applog.AppLog;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.activity.WebNewActivity;
import com.renralix.daysmatter.adapter.VipAdapter;
import com.renralix.daysmatter.base.MyApplication;
import com.renralix.daysmatter.event.AliPayEvent;
import com.renralix.daysmatter.event.VipEvent;
import com.renralix.daysmatter.event.WechatPayEvent;
import com.renralix.daysmatter.event.WxPayResultEvent;
import com.renralix.daysmatter.model.WxPayInfoEntity;
import com.renralix.daysmatter.receiver.utils.GsonUtil;
import com.renralix.daysmatter.receiver.utils.HttpUtils;
import com.renralix.daysmatter.receiver.utils.SPUtils;
import com.renralix.daysmatter.receiver.utils.Utils;
import com.renralix.daysmatter.receiver.utils.WxAliUtils;
import com.renralix.daysmatter.result.AliPayResult;
import com.renralix.daysmatter.result.ProxyConfigResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class VipActivity extends AppCompatActivity {

    @BindView(R.id.vip_pay_iv)
    ImageView vip_pay_iv;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.vip_proxy_select_iv)
    ImageView vip_proxy_select_iv;
    @BindView(R.id.wx_select_iv)
    ImageView wx_select_iv;
    @BindView(R.id.zfb_select_iv)
    ImageView zfb_select_iv;

    private VipAdapter adapter;

    /**
     * Holds the latest WeChat order response. The network callback in wechatPay writes it and
     * wechatPayEvent reads it later, so that event has to follow the assignment.
     */
    private WxPayInfoEntity wxPayInfoEntity;

    // 1 when opened from adding a note; the pay result is then returned to the caller
    private int from_add_note;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        ButterKnife.bind(this);
        // Registration has to happen before vipList is requested, because the plan list is applied
        // only in the vipEvent subscriber; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // These three settings turn off ad display while this screen is open, and onDestroy
        // restores each one, so any new setting added here needs a matching reset there.
        MyApplication.getInstance().setShowBackgroundAd(false);
        SPUtils.getInstance().setPayBackground(true);
        SPUtils.getInstance().setShowAppLooperAd(false);
        // Defaults to 0 when the extra is absent, so only an explicit 1 makes paySuccessFinish
        // return a result to the caller.
        from_add_note = getIntent().getIntExtra("from_add_note", 0);
        Glide.with(this).load(R.drawable.btn_lijijiaru).into(vip_pay_iv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(manager);
        adapter = new VipAdapter(this);
        recycler_view.setAdapter(adapter);
        // No callback is passed here; the adapter is filled only in vipEvent, when a VipEvent
        // reports success.
        HttpUtils.getInstance().vipList(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipEvent(VipEvent event) {
        // Treats a null list as size 0, so this log line cannot throw.
        Log.d("vip_aty", "list " + (event.getList() == null ? 0 : event.getList().size()));
        // A failed event leaves the adapter's current list untouched.
        if (event.isSuccess()) {
            adapter.setList(event.getList());
        }
    }

    @OnClick(R.id.back_iv)
    public void backClick() {
        // Sends vip_pay false under the same result code that the success path uses, so callers
        // must tell the outcomes apart by the extra, not by the code.
        Intent intent = new Intent();
        intent.putExtra("vip_pay", false);
        setResult(1244, intent);
        finish();
    }

    private boolean isProxySelected;

    @OnClick(R.id.vip_proxy_select_iv)
    public void proxySelectClick() {
        // Toggles agreement consent; payBtnClick refuses to pay while this is false. It starts
        // false every time the screen is created.
        isProxySelected = !isProxySelected;
        vip_proxy_select_iv.setImageDrawable(getResources().getDrawable(isProxySelected ? R.mipmap.vip_selected : R.mipmap.vip_unselect));
    }

    @OnClick(R.id.vip_proxy_tv)
    public void vipProxyClick() {
        // The four listed channels open a fixed agreement page in WebNewActivity: one page for the
        // channel checked below and another for the other three. Every other channel asks the
        // server for the page address first.
        String channelName = Utils.getChannelName();
        switch (channelName) {
            case "xiaomi":
            case "oppo":
            case "vivo":
            case "baidu":
                if (channelName.equals("vivo")) {
                    Intent intent = new Intent(VipActivity.this, WebNewActivity.class);
                    intent.putExtra("url", "http://agreement-b.example/");
                    intent.putExtra("title", "用户充值协议");
                    startActivity(intent);
                } else {
                    Intent intent1 = new Intent(VipActivity.this, WebNewActivity.class);
                    intent1.putExtra("url", "http://agreement-a.example/");
                    intent1.putExtra("title", "用户充值协议");
                    startActivity(intent1);
                }
                break;
            default:
                // On success with code 0, the returned data string is used as the page URL. Errors
                // and non-zero codes are ignored, so the tap then does nothing visible.
                HttpUtils.getInstance().proxyConfig(3, new HttpUtils.OnHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        ProxyConfigResult proxyConfigResult = GsonUtil.stringToObject(result, ProxyConfigResult.class);
                        if (proxyConfigResult != null && proxyConfigResult.getCode() == 0) {
                            // Posted to the main looper so that startActivity runs on the UI
                            // thread, whichever thread calls the listener.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(VipActivity.this, WebNewActivity.class);
                                    intent.putExtra("url", proxyConfigResult.getData());
                                    intent.putExtra("title", "用户充值协议");
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
                break;
        }
    }

    private int pay_way = 0;//0 wechat, 1 alipay

    @OnClick(R.id.wx_layout)
    public void wxPayClick() {
        pay_way = 0;
        wx_select_iv.setImageDrawable(getResources().getDrawable(R.mipmap.vip_selected));
        zfb_select_iv.setImageDrawable(getResources().getDrawable(R.mipmap.vip_unselect));
    }

    @OnClick(R.id.zfb_layout)
    public void zfbPayClick() {
        pay_way = 1;
        wx_select_iv.setImageDrawable(getResources().getDrawable(R.mipmap.vip_unselect));
        zfb_select_iv.setImageDrawable(getResources().getDrawable(R.mipmap.vip_selected));
    }

    @OnClick(R.id.vip_pay_iv)
    public void payBtnClick() {
        // Checks run in order: agreement consent first, then login. Missing consent only shows a
        // toast and places no order.
        if (!isProxySelected) {
            Toast.makeText(this, "请阅读并同意《用户充值协议》", Toast.LENGTH_SHORT).show();
            return;
        }

        // Login state is read through the utilcode SPUtils, not the app's own SPUtils class; a
        // missing isLogin key reads as false. LoginActivity is started for request 7844, and
        // onActivityResult picks payment up again from there.
        if (!com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("isLogin")) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("from_vip", true);
            startActivityForResult(intent, 7844);
        } else {
            pay();
        }
    }

    private void pay() {
        // The plan id is taken from the adapter's selection at the moment of the tap. pay_way 0
        // routes to WeChat and 1 to Alipay; any other value places no order.
        long vip_id = adapter.getSelectedVip();
        switch (pay_way) {
            case 0:
                wechatPay(vip_id);
                break;
            case 1:
                alipay(vip_id);
                break;
        }
    }

    private void wechatPay(long vip_id) {
        Log.d("wechat_pay", "vip_id " + vip_id);
        HttpUtils.getInstance().wechatOrder(vip_id, new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                Log.d("wechat_pay", result);
                // Kept in a field rather than a local so that wechatPayEvent can still read it
                // after the EventBus hop to the main thread.
                wxPayInfoEntity = GsonUtil.stringToObject(result, WxPayInfoEntity.class);
                if (wxPayInfoEntity != null) {
                    // Code 200 means the order is ready, and posting WechatPayEvent moves the SDK
                    // call onto the main thread. Any other code shows the server's msg, and an
                    // unparsable body shows the generic server error.
                    if (200 == wxPayInfoEntity.getCode()) {
                        EventBus.getDefault().post(new WechatPayEvent());
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(VipActivity.this, wxPayInfoEntity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(VipActivity.this, "服务器错误，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable ex) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(VipActivity.this, "服务器错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
                Log.e("wechat_pay", ex.toString());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatPayEvent(WechatPayEvent event) {
        WxAliUtils.getInstance().wxPay(this, wxPayInfoEntity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayResultEvent(WxPayResultEvent event) {
        // The event's message is always shown; only a successful result goes on to refresh the
        // data and close the screen.
        Toast.makeText(this, event.getMessage(), Toast.LENGTH_SHORT).show();
        if (event.isSuccess()) {
            paySuccess();
        }
    }

    /**
     * Reports a vip_pay event to AppLog with the stored user id and oaid. If building the JSON
     * fails, the error is only printed and the event is still sent, possibly missing fields.
     */
    private void vipPayEventAdSpark() {
        //设置数据
        JSONObject object = new JSONObject();
        try {
            //用户id,用来标记唯一用户
            object.put("user_id", com.blankj.utilcode.util.SPUtils.getInstance().getString("id"));
            object.put("oaid", SPUtils.getInstance().getOaid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("vip_pay", object);
    }

    private void alipay(long vip_id) {
        HttpUtils.getInstance().alipayOrder(vip_id, new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                Log.d("alipay_pay", result);
                AliPayResult aliPayResult = GsonUtil.stringToObject(result, AliPayResult.class);
                // Code 200 hands the order string to aliPayEvent through EventBus. Other codes
                // show the server's msg, except 10020 and 10021, which stay silent. An unparsable
                // body is also silent.
                if (aliPayResult != null && 200 == aliPayResult.getCode()) {
                    EventBus.getDefault().post(new AliPayEvent(aliPayResult.getData()));
                } else {
                    if (aliPayResult != null && (10020 != aliPayResult.getCode()) && (10021 != aliPayResult.getCode())) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(VipActivity.this, aliPayResult.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable ex) {
                Log.e("alipay_pay", ex.toString());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the raw exception text, unlike the WeChat path, which shows a
                        // generic message.
                        Toast.makeText(VipActivity.this, ex.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void aliPayEvent(AliPayEvent alipayEvent) {
        // The listener covers success, failure, an in-progress state that does nothing, and a
        // duplicate request. Only success goes on to paySuccess.
        WxAliUtils.getInstance().aliPay(this, alipayEvent.getPayInfo(), new WxAliUtils.OnAlipayResultListener() {
            @Override
            public void onAlipaySuccess() {
                Toast.makeText(VipActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                vipPayEventAdSpark();
                paySuccess();
            }

            @Override
            public void onAlipayError() {
                Toast.makeText(VipActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAlipaying() {
            }

            @Override
            public void onChongFuPay() {
                Toast.makeText(VipActivity.this, "重复请求", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean isAdConfig, isVipInfo;

    // Refreshes configs after payment; finishes once both ad config and VIP info requests are done
    private void paySuccess() {
        // These three refreshes are fired without waiting for them; only adConfig and vipInfo
        // decide when the screen closes.
        HttpUtils.getInstance().sceneConfig(this);
        HttpUtils.getInstance().scenePraise(this);
        HttpUtils.getInstance().expireStatus(this);
        // Each flag is set on both success and error, so a failed refresh still lets the screen
        // close.
        HttpUtils.getInstance().adConfig(new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                isAdConfig = true;
                paySuccessFinish();
            }

            @Override
            public void onError(Throwable e) {
                isAdConfig = true;
                paySuccessFinish();
            }
        });

        HttpUtils.getInstance().vipInfo(this, new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                isVipInfo = true;
                paySuccessFinish();
            }

            @Override
            public void onError(Throwable ex) {
                isVipInfo = true;
                paySuccessFinish();
            }
        });
    }

    private void paySuccessFinish() {
        // Runs after each of the two callbacks, and only the second completion passes this check.
        // For example, if adConfig finishes first, isVipInfo is still false and the method
        // returns; then the vipInfo callback finds both flags true.
        if (isAdConfig && isVipInfo) {
            vipPayEventAdSpark();
            // setResult and finish are posted to the main looper because the callbacks that lead
            // here are not known to run on the UI thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Only add-note callers get vip_pay true; other callers see the activity
                    // finish with no result set.
                    if (from_add_note == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("vip_pay", true);
                        setResult(1244, intent);
                    }
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the ad settings changed in onCreate and unregisters, so no later events reach a
        // destroyed activity.
        SPUtils.getInstance().setPayBackground(false);
        SPUtils.getInstance().setShowAppLooperAd(true);
        MyApplication.getInstance().setShowBackgroundAd(true);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Payment resumes only when LoginActivity returns login_success true. Null data, a missing
        // extra or false leaves the user on this screen without paying.
        if (requestCode == 7844) {
            if (data != null) {
                if (data.hasExtra("login_success")) {
                    if (data.getBooleanExtra("login_success", false)) {
                        pay();
                    }
                }
            }
        }
    }
}
