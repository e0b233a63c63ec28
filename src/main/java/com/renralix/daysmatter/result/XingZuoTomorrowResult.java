package com.renralix.daysmatter.result;

/**
 * 说明：明日运势，与今日运势字段相同
 */
public class XingZuoTomorrowResult extends XingZuoTodayResult {
}
