package com.renralix.daysmatter.event;

/**
 * 说明：双点/VPN 上报完成
 */
public class SplashVpnEvent {
}
