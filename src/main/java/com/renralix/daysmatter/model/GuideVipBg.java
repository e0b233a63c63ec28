package com.renralix.daysmatter.model;

/**
 * 说明：会员引导页背景
 */
public class GuideVipBg {
}
