package com.renralix.daysmatter.event;

/**
 * 说明：添加图片
 */
public class AddImageEvent {
}
