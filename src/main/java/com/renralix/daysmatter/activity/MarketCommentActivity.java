/*
 * Hosts the prompt that asks the user to rate the app in an app market in exchange for a period
 * without ads. Tapping the comment image copies a saved praise text, sets isJumpMarketComment and
 * leaves for the market; onResume or onActivityResult then runs marketCommentCallback once, which
 * may call sceneSave on the server. The network result is passed through MyHandler back to this
 * activity, which closes either through sceneSaveSuccess or sceneSaveError. The shared SPUtils
 * "showing" flag is set on entry and cleared on every exit path, and the EventBus registration
 * lives from initViews to onDestroy.
 */
package com.renralix.daysmatter.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.base.BaseResult;
import com.renralix.daysmatter.base.MyApplication;
import com.renralix.daysmatter.event.MarketCommentAdConfigEvent;
import com.renralix.daysmatter.event.MarketCommentRemoveAdEvent;
import com.renralix.daysmatter.receiver.utils.AdChaPingUtils;
import com.renralix.daysmatter.receiver.utils.GsonUtil;
import com.renralix.daysmatter.receiver.utils.HttpUtils;
import com.renralix.daysmatter.receiver.utils.MarketCommentUtils;
import com.renralix.daysmatter.receiver.utils.SPUtils;
import com.renralix.daysmatter.receiver.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarketCommentActivity extends BaseActivity implements View.OnClickListener{
    private ImageView comment_iv, refuse_iv;
    /**
     * Set just before leaving for the market and cleared on the first callback, so only the first
     * return after a jump triggers the reward check.
     */
    private boolean isJumpMarketComment;
    /**
     * Created during construction on the main thread, so its messages are handled on the main
     * thread whatever thread the HTTP listener calls back on.
     */
    private MyHandler myHandler = new MyHandler(this);
    @Override
    protected int getViewId() {
        return R.layout.activity_market_comment;
    }

    @Override
    protected void initViews() {
        // Marks the prompt as on screen; onDestroy, sceneSaveSuccess and sceneSaveError all reset
        // it.
        SPUtils.getInstance().setMarketCommentShowing(true);
        EventBus.getDefault().register(this);
        comment_iv = (ImageView) findViewById(R.id.comment_iv);
        comment_iv.setOnClickListener(this);

        refuse_iv = (ImageView) findViewById(R.id.refuse_iv);
        refuse_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.comment_iv){
            // The praise text is copied only when one is stored; the market jump happens either
            // way.
            if(!TextUtils.isEmpty(SPUtils.getInstance().getMarketCommentPraise())){
                Utils.copy(SPUtils.getInstance().getMarketCommentPraise(), this);
                Toast.makeText(this, "已为您复制简便评论，粘贴即可使用", Toast.LENGTH_SHORT).show();
            }
            isJumpMarketComment = true;
            MarketCommentUtils.getInstance().marketComment(this);
        }else if(view.getId() == R.id.refuse_iv){
            finish();
        }
    }

    /**
     * Runs on the main thread when another part of the app posts MarketCommentAdConfigEvent; it
     * relays MarketCommentRemoveAdEvent and closes the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void marketCommentAdConfigEvent(MarketCommentAdConfigEvent event) {
        Log.d("market_comment_aty", "评论去广告成功，再次请求广告配置成功，关闭页面");
        EventBus.getDefault().post(new MarketCommentRemoveAdEvent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SPUtils.getInstance().setMarketCommentShowing(false);
        // Must match the register call in initViews, or this activity would keep receiving events
        // after it is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("market_comment_aty", "onResume");
        // Returning from the market usually resumes this activity, so the callback is tried here
        // as well as in onActivityResult; the flag makes it run at most once per jump.
        marketCommentCallback();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("market_comment_aty", "onActivityResult requestCode " + requestCode);
        // Only the two request codes checked here lead to the callback; any other result is
        // ignored.
        if(requestCode == 1001 || requestCode == 1002){
            marketCommentCallback();
        }
    }

    /**
     * 跳转应用市场回调
     */
    private void marketCommentCallback(){
        if(isJumpMarketComment){
            isJumpMarketComment = false;
            // Locale.ROOT keeps the lowercase brand comparison stable regardless of the device
            // language.
            String lowerCase = Build.BRAND.toLowerCase(Locale.ROOT);
            Log.d("market_comment_aty", "lowerCase " +lowerCase);
            // For the four listed brands the reward depends on getMarketCommentTime; on any other
            // brand sceneSave runs without that check.
            if(lowerCase.equals("xiaomi") || lowerCase.equals("redmi") || lowerCase.equals("huawei") || lowerCase.equals("honor")){
                Log.d("market_comment_aty", "time " +SPUtils.getInstance().getMarketCommentTime());
                if(SPUtils.getInstance().getMarketCommentTime()){
                    Toast.makeText(this, "领取成功，已为您去除广告"+ SPUtils.getInstance().getMarketCommentBenefit()+"小时~", Toast.LENGTH_SHORT).show();
                    sceneSave();
                }else{
                    Toast.makeText(this, "还没有给好评哦!", Toast.LENGTH_SHORT).show();
                }
            }else{
                sceneSave();
            }
        }
    }

    private void sceneSave(){
        // Reports the ad scene id to the server. A response with code 0 marks the comment as done,
        // calls adConfig and sends message 1. A non-zero code, a response that cannot be parsed,
        // or a network error each send message 0 with text for the toast.
        HttpUtils.getInstance().sceneSave(this, SPUtils.getInstance().getAdSceneConfigId(), new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String str) {
                BaseResult obj = GsonUtil.stringToObject(str, BaseResult.class);
                if(obj != null){
                    if(obj.getCode() == 0){
                        SPUtils.getInstance().setMarketCommented(true);
                        HttpUtils.getInstance().adConfig( null);
                        myHandler.obtainMessage(1).sendToTarget();
                    }else{
                        Message message = myHandler.obtainMessage(0);
                        message.obj =  obj.getMsg();
                        message.sendToTarget();
                    }
                }else{
                    Message message = myHandler.obtainMessage(0);
                    message.obj = "服务器错误";
                    message.sendToTarget();
                }
            }

            @Override
            public void onError(Throwable ex) {
                Message message = myHandler.obtainMessage(0);
                message.obj = ex.toString();
                message.sendToTarget();
            }
        });
    }

    /**
     * The activity is held only weakly, so a message that arrives after the activity has been
     * collected is dropped instead of touching a dead screen.
     */
    private static class MyHandler extends Handler {
        WeakReference<MarketCommentActivity> weakReference;
        public MyHandler(MarketCommentActivity activity) {
            weakReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            MarketCommentActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    activity.sceneSaveError((String)msg.obj);
                    break;
                case 1:
                    activity.sceneSaveSuccess();
                    break;
            }
        }
    }

    /**
     * Clears the interstitial ad and ad activities the app tracks before closing, so the ad-free
     * state takes effect at once.
     */
    private void sceneSaveSuccess(){
        AdChaPingUtils.getInstance().destoryAd();
        MyApplication.app.finishAdActivity();
        SPUtils.getInstance().setMarketCommentShowing(false);
        finish();
    }

    /**
     * Shows the server message or exception text, then closes just as the success path does.
     */
    private void sceneSaveError(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        SPUtils.getInstance().setMarketCommentShowing(false);
        finish();
    }

}
