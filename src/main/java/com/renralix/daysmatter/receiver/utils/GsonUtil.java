/*
 * Wraps one shared Gson instance to turn JSON into objects or typed lists, and objects back into
 * JSON. Read errors come back as null.
 */
package com.renralix.daysmatter.receiver.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 说明：json 转换
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    //json 转对象，空串或格式错误返回 null
    public static <T> T stringToObject(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String objectToString(Object object) {
        // Unlike the readers, this lets exceptions reach the caller; a null object is written as
        // the JSON literal null.
        return gson.toJson(object);
    }

    public static <T> List<T> stringToListObject(String json, Class<T> clazz) {
        try {
            // getParameterized builds the List<clazz> type at runtime, so elements become clazz
            // instances rather than generic maps; malformed input returns null.
            return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (Exception e) {
            return null;
        }
    }
}
