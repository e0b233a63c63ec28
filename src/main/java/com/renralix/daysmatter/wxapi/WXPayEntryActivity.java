/*
 * Reuses the parent's intent handling but replaces onResp. A pay response has its error code
 * mapped to a message and is posted as a WxPayResultEvent. Any other response only closes the
 * activity.
 */
package com.renralix.daysmatter.wxapi;

import com.renralix.daysmatter.event.WxPayResultEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明：微信支付回调，每种结果都带一句提示
 */
public class WXPayEntryActivity extends WXEntryActivity {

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
            // The success flag is true only for ERR_OK; a user cancel differs from a failure only
            // in the message text.
            EventBus.getDefault().post(new WxPayResultEvent(resp.errCode == BaseResp.ErrCode.ERR_OK, message));
        }
        finish();
    }
}
