package com.renralix.daysmatter.event;

/**
 * 说明：OAID 获取完成
 */
public class SplashOaidEvent {
}
