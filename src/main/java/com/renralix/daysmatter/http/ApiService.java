/*
 * Declares the account endpoints as Retrofit POSTs that return raw bodies for BaseHttpResponser to
 * parse. Only login and token refresh send a body; the rest rely on the token header.
 */
package com.renralix.daysmatter.http;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 说明：账号接口
 */
public interface ApiService {
    @POST("api/weChatLogin")
    Call<ResponseBody> weChatLogin(@Body RequestBody body);

    @POST("api/refreshToken")
    Call<ResponseBody> refreshToken(@Body RequestBody body);

    @POST("api/userInfo")
    Call<ResponseBody> getUserInfo();

    @POST("api/logout")
    Call<ResponseBody> logout();

    @POST("api/logoff")
    Call<ResponseBody> logoff();
}
