package com.renralix.daysmatter.base;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 说明：常量
 */
public class AppConstant {
    //服务器地址，测试时指向本机的服务
    public static String SERVER_URL = "http://127.0.0.1:8081";

    //登录令牌（blankj SPUtils 的 key）
    public static final String TOKEN = "token";

    //日期格式
    public static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
}
