/*
 * Checks BaseHttpResponser.deal against a local server. The data part of a success reaches
 * onSuccess as an object or as a plain String, and an error code reaches onFail as text. Because
 * deal answers on another thread, the helper clears the shared result slots and waits until one of
 * them is filled.
 */
package com.renralix.daysmatter.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.GsonUtils;
import com.renralix.daysmatter.AppTest;
import com.renralix.daysmatter.base.AppConstant;
import com.renralix.daysmatter.http.Entity.LoginEntity;

import org.junit.Before;
import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaseHttpResponserTest extends AppTest {
    /**
     * Slot 0 holds success data and slot 1 the failure code; an array lets the anonymous listener
     * write to them.
     */
    private final Object[] result = new Object[2];

    @Before
    public void start() {
        startServer();
    }

    private void deal(retrofit2.Call<okhttp3.ResponseBody> call) {
        // Cleared so that a result left by an earlier call cannot end the wait at once.
        result[0] = result[1] = null;
        BaseHttpResponser.deal(call, new BaseHttpResponser.OnResultListener() {
            @Override
            public void onSuccess(Object data) {
                result[0] = data;
            }

            @Override
            public void onFail(String code) {
                result[1] = code;
            }
        });
        waitUntil(() -> result[0] != null || result[1] != null);
    }

    private static RequestBody json(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    @Test
    public void objectDataReadsBackAsLoginEntityAndStringDataIsAString() {
        ApiService api = RetrofitServiceManager.getInstance().create(ApiService.class);
        deal(api.weChatLogin(json("{\"code\":\"wx-code\"}")));
        // The data comes back as a plain Object, so it is turned into JSON and parsed again as
        // LoginEntity.
        LoginEntity login = GsonUtils.fromJson(GsonUtils.toJson(result[0]), LoginEntity.class);
        assertEquals("1001", login.getId());
        assertEquals("微信用户1001", login.getNickname());

        deal(api.refreshToken(json("{\"userId\":\"1001\"}")));
        assertTrue(result[0] instanceof String);
        // The refreshed token must equal the one the server keeps for user 1001.
        assertEquals(server.users.get("1001").token, result[0]);
    }

    @Test
    public void requestsCarryTheStoredTokenAndAFailureCodeGoesToOnFail() {
        ApiService api = RetrofitServiceManager.getInstance().create(ApiService.class);
        // With no token stored, the server answers with code 401.
        com.blankj.utilcode.util.SPUtils.getInstance().remove(AppConstant.TOKEN);
        deal(api.getUserInfo());
        assertEquals("401", result[1]);

        deal(api.weChatLogin(json("{\"code\":\"wx-code\"}")));
        String token = GsonUtils.fromJson(GsonUtils.toJson(result[0]), LoginEntity.class).getToken();
        // Storing the login token under AppConstant.TOKEN makes the next request carry it, so
        // getUserInfo succeeds.
        com.blankj.utilcode.util.SPUtils.getInstance().put(AppConstant.TOKEN, token);
        deal(api.getUserInfo());
        assertNull(result[1]);
        assertEquals("微信用户1001", GsonUtils.fromJson(GsonUtils.toJson(result[0]), LoginEntity.class).getNickname());
    }
}
