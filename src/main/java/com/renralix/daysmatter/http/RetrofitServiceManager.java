/*
 * Keeps one shared Retrofit whose OkHttp client adds a token header to every request. create
 * compares the remembered server address with AppConstant.SERVER_URL and rebuilds when it differs,
 * so a server switch applies to services created after it.
 */
package com.renralix.daysmatter.http;

import android.os.Handler;
import android.os.Looper;

import com.renralix.daysmatter.base.AppConstant;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;

/**
 * 说明：Retrofit 管理，每个请求带上当前保存的登录令牌，回调在主线程
 */
public class RetrofitServiceManager {
    private static RetrofitServiceManager manager;
    private Retrofit retrofit;
    private String serverUrl;

    /**
     * Builds the instance on the first call and returns that same one afterwards.
     */
    public static RetrofitServiceManager getInstance() {
        if (manager == null) {
            synchronized (RetrofitServiceManager.class) {
                manager = new RetrofitServiceManager();
            }
        }
        return manager;
    }

    private RetrofitServiceManager() {
        reload();
    }

    //重建，之后的请求使用新保存的令牌
    public void reload() {
        // The token is read from SPUtils each time a request is sent, so a newly saved token
        // applies at once. A null token is sent as an empty header value.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    String token = com.blankj.utilcode.util.SPUtils.getInstance().getString(AppConstant.TOKEN);
                    Request request = chain.request().newBuilder().header("token", token == null ? "" : token).build();
                    return chain.proceed(request);
                })
                .build();
        serverUrl = AppConstant.SERVER_URL;
        // The callback executor posts every Retrofit callback to the main looper, so listeners can
        // update views directly.
        retrofit = new Retrofit.Builder()
                .baseUrl(serverUrl + "/renren-api/")
                .client(client)
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
    }

    public <T> T create(Class<T> service) {
        if (!serverUrl.equals(AppConstant.SERVER_URL)) {
            reload();
        }
        return retrofit.create(service);
    }
}
