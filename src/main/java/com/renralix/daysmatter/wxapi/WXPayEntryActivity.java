package com.renralix.daysmatter.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renralix.daysmatter.event.WxPayResultEvent;
import com.renralix.daysmatter.receiver.utils.SPUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明：微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, SPUtils.getInstance().getWxAppId(), true);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String message;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                message = "支付成功";
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                message = "支付取消";
            } else {
                message = "支付失败";
            }
            EventBus.getDefault().post(new WxPayResultEvent(resp.errCode == BaseResp.ErrCode.ERR_OK, message));
        }
        finish();
    }
}
