/*
 * Runs a Retrofit call asynchronously and turns its {code, msg, data} json reply into exactly one
 * listener callback. An HTTP error, a nonzero code, a parse exception or a network failure ends in
 * onFail with a string. A zero code ends in onSuccess with data unwrapped. A 401 code also posts
 * the plain string refreshToken on the default EventBus before failing.
 */
package com.renralix.daysmatter.http;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 说明：处理 {code, msg, data} 返回，code 为 0 时成功；code 为 401 时 token 已失效，通知刷新 token
 */
public class BaseHttpResponser {

    public interface OnResultListener {
        void onSuccess(Object data);

        void onFail(String code);
    }

    //data 为字符串时回调 String，为对象时回调 JsonElement
    public static void deal(Call<ResponseBody> call, OnResultListener listener) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-2xx status or an empty body fails with the HTTP status; for example, a
                    // 500 reply gives onFail("500").
                    if (!response.isSuccessful() || response.body() == null) {
                        listener.onFail(String.valueOf(response.code()));
                        return;
                    }
                    // Calling string() consumes the body. A reply that is not a json object, or
                    // one without a code field, throws and ends up in the catch.
                    JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    int code = json.get("code").getAsInt();
                    if (code != 0) {
                        if (code == 401) {
                            EventBus.getDefault().post("refreshToken");
                        }
                        listener.onFail(String.valueOf(code));
                        return;
                    }
                    JsonElement data = json.get("data");
                    if (data == null || data.isJsonNull()) {
                        listener.onSuccess(null);
                    } else if (data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()) {
                        listener.onSuccess(data.getAsString());
                    } else {
                        listener.onSuccess(data);
                    }
                } catch (Exception e) {
                    Log.e("http", "deal " + e);
                    // Some exceptions have no message, so onFail can receive null here.
                    listener.onFail(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onFail(t.getMessage());
            }
        });
    }
}
