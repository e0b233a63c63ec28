/*
 * A functional interface with one no-argument method, usable as a lambda.
 */
package com.renralix.daysmatter.listener;

/**
 * 说明：第二个开屏广告关闭（加载失败也回调）
 */
public interface OnAdKaiPingSecondListener {
    void onAdClose();
}
