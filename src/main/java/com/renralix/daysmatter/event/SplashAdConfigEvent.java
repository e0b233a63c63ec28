package com.renralix.daysmatter.event;

/**
 * 说明：广告配置获取完成
 */
public class SplashAdConfigEvent {
}
