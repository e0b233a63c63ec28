/*
 * Runs a membership purchase screen with a three-page swiping background whose page chooses the
 * title image, a horizontal snapping list of plans filled from a VipEvent, a recharge-agreement
 * checkbox and a choice between two payment methods. The pay button checks the agreement flag
 * first and the stored login flag second, then either starts login for a result or calls pay()
 * directly. Order requests answer through HttpUtils callbacks, and a good order is turned into an
 * EventBus event handled on the main thread, which hands the order data to WxAliUtils. After a
 * successful payment, two follow-up requests must both finish before the analytics event is sent
 * and MainActivity replaces this screen.
 */
package com.renralix.daysmatter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.activity.WebNewActivity;
import com.renralix.daysmatter.adapter.GuideVipAdapter;
import com.renralix.daysmatter.adapter.ViewPagerAdapter;
import com.renralix.daysmatter.dialog.GuideVipDialog;
import com.renralix.daysmatter.event.AliPayEvent;
import com.renralix.daysmatter.event.VipEvent;
import com.renralix.daysmatter.event.WechatPayEvent;
import com.renralix.daysmatter.event.WxPayResultEvent;
import com.renralix.daysmatter.fragment.GuideVipBgFragment;
import com.renralix.daysmatter.listener.OnGuideVipDialogListener;
import com.renralix.daysmatter.model.GuideVipBg;
import com.renralix.daysmatter.model.Vip;
import com.renralix.daysmatter.model.WxPayInfoEntity;
import com.renralix.daysmatter.receiver.utils.GsonUtil;
import com.renralix.daysmatter.receiver.utils.HttpUtils;
import com.renralix.daysmatter.receiver.utils.Utils;
import com.renralix.daysmatter.receiver.utils.WxAliUtils;
import com.renralix.daysmatter.result.AliPayResult;
import com.renralix.daysmatter.result.ProxyConfigResult;
import com.renralix.daysmatter.widget.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class GuideVipActivity extends AppCompatActivity {

    @BindView(R.id.vip_pay_iv)
    ImageView vip_pay_iv;

    @BindView(R.id.bg_viewpager)
    ViewPager bg_viewpager;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.vip_proxy_select_iv)
    ImageView vip_proxy_select_iv;

    @BindView(R.id.wx_select_iv)
    ImageView wx_select_iv;
    @BindView(R.id.zfb_select_iv)
    ImageView zfb_select_iv;

    @BindView(R.id.title_iv)
    ImageView title_iv;

    private List<GuideVipBg> bgList = new ArrayList<>();
    /**
     * Backs the ViewPager adapter; insertion order gives pages 0, 1 and 2, which must match the
     * cases in onPageSelected.
     */
    private List<Fragment> bgFragmentList = new ArrayList<>();
    /**
     * Holds the plan list and the current selection that pay() reads.
     */
    private GuideVipAdapter adapter;

    private boolean isProxySelected; // 是否同意用户充值协议
    /**
     * pay() dispatches only 0 and 1; any other value makes the pay button do nothing.
     */
    private int pay_way = 0; // 支付方式  0:微信  1:支付宝
    /**
     * Written by the wechatOrder callback and read later in wechatPayEvent; the event carries no
     * payload, so this field must be set before the event is posted.
     */
    private WxPayInfoEntity wxPayInfoEntity;

    /**
     * Completion flags for the two requests started by paySuccess. Both flags are set on success
     * and on error, so one failing request does not hold the screen open.
     */
    private boolean isAdConfig;
    private boolean isVipInfo;

    /**
     * First plan whose getIsRecommend() is "1"; stays null until a successful VipEvent contains
     * one, and is handed to the dialog on back press.
     */
    private Vip vip;
    private GuideVipDialog guideVipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_vip);
        ButterKnife.bind(this);
        // Registered before vipList is requested below, so the subscribers are active when a
        // result is posted; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        Glide.with(this).load(R.drawable.btn_jixu).into(vip_pay_iv);

        // Each page gets its image id under the "bg_id" argument key.
        GuideVipBgFragment vipBg1 = new GuideVipBgFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bg_id",R.mipmap.guide_vip_bg_0);//传递数据
        vipBg1.setArguments(bundle);
        bgFragmentList.add(vipBg1);

        GuideVipBgFragment vipBg2 = new GuideVipBgFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("bg_id",R.mipmap.guide_vip_bg_1);//传递数据
        vipBg2.setArguments(bundle2);
        bgFragmentList.add(vipBg2);

        GuideVipBgFragment vipBg3 = new GuideVipBgFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("bg_id",R.mipmap.guide_vip_bg_2);//传递数据
        vipBg3.setArguments(bundle3);
        bgFragmentList.add(vipBg3);

        ViewPagerAdapter focusPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), bgFragmentList);
        bg_viewpager.setAdapter(focusPagerAdapter);
        // A negative margin pulls neighbouring pages 80 px closer so they overlap the current
        // page, together with ZoomOutPageTransformer.
        bg_viewpager.setPageMargin(-80);
        bg_viewpager.setOffscreenPageLimit(bgList.size());
        bg_viewpager.setPageTransformer(true, new ZoomOutPageTransformer());
        // Starts on the middle page. The listener is added only after this call, so onPageSelected
        // does not run for this first page and title_iv keeps its layout image.
        bg_viewpager.setCurrentItem(1);
        bg_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions outside 0–2 leave the title as it is.
                switch (position){
                    case 0:
                        title_iv.setImageDrawable(getResources().getDrawable(R.mipmap.guide_vip_title_0));
                        break;
                    case 1:
                        title_iv.setImageDrawable(getResources().getDrawable(R.mipmap.guide_vip_title_1));
                        break;
                    case 2:
                        title_iv.setImageDrawable(getResources().getDrawable(R.mipmap.guide_vip_title_2));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        LinearLayoutManager LayoutManager = new LinearLayoutManager(this);
        LayoutManager.setOrientation(RecyclerView.HORIZONTAL);

        // Snaps the horizontal plan list so that an item settles in place after a fling.
        final LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(recycler_view);

        // With no item animator, adapter updates redraw without change animations.
        recycler_view.setItemAnimator(null);
        recycler_view.setLayoutManager(LayoutManager);

        adapter = new GuideVipAdapter(this);
        recycler_view.setAdapter(adapter);

        // Requests the plan list, which arrives in vipEvent.
        HttpUtils.getInstance().vipList(this);

        // Shown from onKeyDown; closing it leaves for MainActivity and finishes this screen.
        guideVipDialog = new GuideVipDialog(this, new OnGuideVipDialogListener() {
            @Override
            public void onClose() {
                Intent intent = new Intent(GuideVipActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onBuy() {

            }
        });
    }

    /**
     * Runs on the main thread. On success the adapter gets the list even if it is null, then the
     * loop keeps the first recommended plan in list order; for example, flags ["0","1","1"] pick
     * index 1. A failed event leaves both the adapter and vip unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipEvent(VipEvent vipEvent) {
        Log.d("vip_aty","list " + (vipEvent.getList() == null ? 0 : vipEvent.getList().size()));
        if (vipEvent.isSuccess()){
            adapter.setList(vipEvent.getList());

            if (vipEvent.getList() != null && vipEvent.getList().size() > 0){
                for (Vip v : vipEvent.getList()){
                    if (v.getIsRecommend().equals("1")){
                        vip = v;
                        break;
                    }
                }
            }
        }
    }



    /**
     * Each tap flips the agreement flag and swaps the icon to match; payBtnClick reads this flag.
     */
    @OnClick(R.id.vip_proxy_select_iv)
    public void proxySelectClick(){
        isProxySelected = !isProxySelected;
        vip_proxy_select_iv.setImageDrawable(getResources().getDrawable(isProxySelected ? R.mipmap.vip_selected:R.mipmap.vip_unselect));
    }

    @OnClick(R.id.vip_proxy_tv)
    public void vipProxyClick(){
        // The channel name chooses the agreement page. Three names open one fixed page and one
        // name opens another. Any other channel asks the server with proxyConfig(3) and opens the
        // URL it returns.
        String channelName = Utils.getChannelName();
        switch (channelName){
            case "xiaomi":
            case "oppo":
            case "baidu":
                Intent spanIntent = new Intent(this, WebNewActivity.class);
                spanIntent.putExtra("url","http://agreement-one.example/");
                spanIntent.putExtra("title","用户充值协议");
                startActivity(spanIntent);
                break;
            case "vivo":
                Intent vintent = new Intent(this, WebNewActivity.class);
                vintent.putExtra("url","http://agreement-two.example/");
                vintent.putExtra("title","用户充值协议");
                startActivity(vintent);
                break;
            default:
                HttpUtils.getInstance().proxyConfig(3, new HttpUtils.OnHttpListener() {
                    @Override
                    public void onSuccess(String data) {
                        ProxyConfigResult proxyConfigResult = GsonUtil.stringToObject(data, ProxyConfigResult.class);

                        // Only code 0 opens the page; a null parse, any other code, or onError
                        // leaves the screen as it is. The start is posted to the main looper so it
                        // runs on the UI thread whichever thread delivers the callback.
                        if (proxyConfigResult != null && proxyConfigResult.getCode() == 0){
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(GuideVipActivity.this, WebNewActivity.class);
                                    intent.putExtra("url",proxyConfigResult.getData());
                                    intent.putExtra("title","用户充值协议");
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {

                    }
                });
        }
    }

    @OnClick(R.id.wx_layout)
    public void wxPayClick(){
        // Sets both icons each time, so exactly one method shows as selected.
        pay_way = 0;
        wx_select_iv.setImageDrawable(getResources().getDrawable(R.mipmap.vip_selected));
        zfb_select_iv.setImageDrawable(getResources().getDrawable(R.mipmap.vip_unselect));
    }

    @OnClick(R.id.zfb_layout)
    public void zfbPayClick(){
        // Mirror of wxPayClick for pay_way 1.
        pay_way = 1;
        wx_select_iv.setImageDrawable(getResources().getDrawable(R.mipmap.vip_unselect));
        zfb_select_iv.setImageDrawable(getResources().getDrawable(R.mipmap.vip_selected));
    }


    @OnClick(R.id.vip_pay_iv)
    public void payBtnClick(){
        // The agreement is checked before login, so a user who returns from login has already
        // passed it, and onActivityResult can call pay() directly.
        if (!isProxySelected){
            Toast.makeText(this, "请阅读并同意《用户充值协议》", Toast.LENGTH_SHORT).show();
            return;
        }

        boolean isLogin = SPUtils.getInstance().getBoolean("isLogin");
        if (!isLogin){
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.putExtra("from_vip",true);
            // 7844 must match the requestCode tested in onActivityResult.
            startActivityForResult(loginIntent, 7844);
            return;
        }

        pay();
    }

    private void pay(){
        // Reads the adapter's selection at the moment of payment; both pay paths receive this id
        // unchanged.
        long vip_id = adapter.getSelectedVip();
        switch (pay_way){
            case 0:
                wechatPay(vip_id);
                break;
            case 1:
                alipay(vip_id);
                break;
        }
    }

    private void wechatPay(long vip_id){
        Log.d("wechat_pay","vip_id " + vip_id);
        // Code 200 keeps the parsed order and posts WechatPayEvent, so the payment call runs on
        // the main thread in wechatPayEvent. Any other code shows the server's message. A null
        // parse or onError shows the generic server error. Toasts are posted to the main looper.
        HttpUtils.getInstance().wechatOrder(vip_id, new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String data) {
                Log.d("wechat_pay",data);
                wxPayInfoEntity = GsonUtil.stringToObject(data, WxPayInfoEntity.class);
                if (wxPayInfoEntity!=null){
                    if (200 == wxPayInfoEntity.getCode()){
                        // 微信支付
                        EventBus.getDefault().post(new WechatPayEvent());
                    }else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(GuideVipActivity.this,wxPayInfoEntity.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(GuideVipActivity.this,"服务器错误，请稍后再试",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable ex) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(GuideVipActivity.this,"服务器错误，请稍后再试",Toast.LENGTH_SHORT).show();
                    }
                });
                Log.e("wechat_pay", ex.toString());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatPayEvent(WechatPayEvent wechatPayEvent){
        // Uses the order stored by the wechatOrder callback.
        WxAliUtils.getInstance().wxPay(this,wxPayInfoEntity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayResultEvent(WxPayResultEvent wxPayResultEvent){
        // The result message is always shown; only a successful result continues to paySuccess.
        Toast.makeText(this,wxPayResultEvent.getMessage(),Toast.LENGTH_SHORT).show();
        if (wxPayResultEvent.isSuccess()){
            paySuccess();
        }
    }

    // 充值买会员事件埋点
    private void vipPayEventAdSpark() {
        // A failure while filling the JSON is only printed, and the event is still sent with
        // whatever fields were added.
        JSONObject json = new JSONObject();
        try {
            json.put("user_id",SPUtils.getInstance().getString("id"));
            json.put("oaid", com.renralix.daysmatter.receiver.utils.SPUtils.getInstance().getOaid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.bytedance.applog.AppLog.onEventV3("vip_pay",json);
    }


    private void alipay(long vip_id){
        // Code 200 posts AliPayEvent with the order string. A null parse shows the generic error.
        // Codes 10020 and 10021 end silently, and every other code shows the server's message.
        // onError shows the exception text.
        HttpUtils.getInstance().alipayOrder(vip_id, new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String data) {
                Log.d("alipay_pay",data);
                AliPayResult aliPayResult = GsonUtil.stringToObject(data, AliPayResult.class);
                if (aliPayResult!=null && 200 == aliPayResult.getCode()){
                    EventBus.getDefault().post(new AliPayEvent(aliPayResult.getData()));
                }else if (aliPayResult == null){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(GuideVipActivity.this, "服务器错误，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }else if (10020 != aliPayResult.getCode() && 10021 != aliPayResult.getCode()){
                    // 10020、10021 不提示
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(GuideVipActivity.this, aliPayResult.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable ex) {
                Log.e("alipay_pay",ex.toString());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(GuideVipActivity.this, ex.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void aliPayEvent(AliPayEvent aliPayEvent){
        // Only onAlipaySuccess goes on to paySuccess; the error and duplicate-request callbacks
        // only show a toast, and the pending state does nothing.
        WxAliUtils.getInstance().aliPay(this, aliPayEvent.getPayInfo(), new WxAliUtils.OnAlipayResultListener() {
            @Override
            public void onAlipaySuccess() {
                paySuccess();
            }

            @Override
            public void onAlipayError() {
                Toast.makeText(GuideVipActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onChongFuPay() {
                Toast.makeText(GuideVipActivity.this,"重复请求",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAlipaying() {
                // 支付确认中，不做处理
            }
        });
    }

    // 支付成功
    private void paySuccess() {
        // Starts both requests at once, and each callback sets its own flag and calls
        // paySuccessFinish, so whichever returns second triggers the exit. For example, if
        // adConfig finishes while vipInfo is still pending, the first call sees true && false and
        // returns.
        HttpUtils.getInstance().adConfig(new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String data) {
                isAdConfig = true;
                paySuccessFinish();
            }

            @Override
            public void onError(Throwable ex) {
                isAdConfig = true;
                paySuccessFinish();
            }
        });
        HttpUtils.getInstance().vipInfo(this, new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String data) {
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

    private void paySuccessFinish(){
        // Both flags must be true. The analytics event runs on the callback's thread, and the move
        // to MainActivity is posted to the main looper.
        if (isAdConfig && isVipInfo){
            vipPayEventAdSpark();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Intent intent2 = new Intent(GuideVipActivity.this, MainActivity.class);
                    startActivity(intent2);
                    finish();
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        // The dialog is always created in onCreate, so it exists here.
        guideVipDialog.cancelTimerTask();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录
        if (requestCode == 7844 && data != null && data.hasExtra("login_success")) {
            boolean isSuccess = data.getBooleanExtra("login_success", false);
            if (isSuccess) {
                pay();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepts back. A user who is neither logged in nor VIP by the stored flags gets the
        // dialog with the recommended plan (possibly null), and everyone else goes to
        // MainActivity. Both branches return true, so the default back handling never runs. Other
        // keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!SPUtils.getInstance().getBoolean("isLogin") && !com.renralix.daysmatter.receiver.utils.SPUtils.getInstance().getVip()) {
                guideVipDialog.show();
                guideVipDialog.setVip(vip);
                return true;
            }else {
                Intent intent = new Intent(GuideVipActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                return true;
            }
        }
        return false;
    }
}
