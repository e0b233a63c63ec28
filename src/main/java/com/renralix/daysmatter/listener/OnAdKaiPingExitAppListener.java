/*
 * A one-method callback, so it can be supplied as a lambda.
 */
package com.renralix.daysmatter.listener;

/**
 * 说明：退出应用开屏广告关闭（加载失败也回调）
 */
public interface OnAdKaiPingExitAppListener {
    void onAdClose();
}
