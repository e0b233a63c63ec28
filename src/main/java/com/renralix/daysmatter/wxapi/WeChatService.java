/*
 * Holds one lazily created instance whose one method starts the WeChat login request with the
 * application context.
 */
package com.renralix.daysmatter.wxapi;

import com.renralix.daysmatter.base.MyApplication;
import com.renralix.daysmatter.receiver.utils.WxAliUtils;

/**
 * 说明：微信登录
 */
public class WeChatService {
    private static WeChatService service;

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static WeChatService GetInstance() {
        if (service == null) {
            synchronized (WeChatService.class) {
                service = new WeChatService();
            }
        }
        return service;
    }

    //发起微信授权，结果回到 WXEntryActivity
    public void openWeChatLogin() {
        WxAliUtils.getInstance().wxSendReq(MyApplication.getContext());
    }
}
