package com.renralix.daysmatter.event;

/**
 * 说明：关闭闪屏广告
 */
public class SplashAdCloseEvent {
}
