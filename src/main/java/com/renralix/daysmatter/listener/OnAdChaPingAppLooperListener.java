/*
 * A single-method callback whose onAdClose lets the caller continue in every case.
 */
package com.renralix.daysmatter.listener;

/**
 * 说明：定时插屏广告关闭（加载失败也回调）
 */
public interface OnAdChaPingAppLooperListener {
    void onAdClose();
}
