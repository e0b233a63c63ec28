/*
 * Holds no data or behavior; only the class itself identifies an instance.
 */
package com.renralix.daysmatter.event;

public class WechatPayEvent {
}
