package com.renralix.daysmatter.event;

/**
 * 说明：后台返回的开屏广告关闭
 */
public class MediationForegroundCloseEvent {
}
