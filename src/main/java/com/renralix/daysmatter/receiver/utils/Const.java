/*
 * Holds shared string constants: a log tag, two relative server API paths for scene info and scene
 * data, and short lowercase channel name strings.
 */
package com.renralix.daysmatter.receiver.utils;

public class Const {
    public static final String TAG = "ad_gromore";

    public static final String SCENE_CONFIG = "/renren-api/api/scene/info";
    public static final String SCENE_SAVE = "/renren-api/api/scene/data";

    public static final String CHANNEL_OPPO = "oppo";
    public static final String CHANNEL_HUAWEI = "huawei";
    public static final String CHANNEL_VIVO = "vivo";
    public static final String CHANNEL_XIAOMI = "xiaomi";
    public static final String CHANNEL_RONGYAO = "rongyao";
    public static final String CHANNEL_TENCENT = "qq";
}
