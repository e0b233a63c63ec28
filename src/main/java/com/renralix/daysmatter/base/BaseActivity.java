/*
 * Gives activities an ApiService from the shared Retrofit manager, plus dealHttp, which hands a
 * call to BaseHttpResponser for async parsing.
 */
package com.renralix.daysmatter.base;

import androidx.appcompat.app.AppCompatActivity;

import com.renralix.daysmatter.http.ApiService;
import com.renralix.daysmatter.http.BaseHttpResponser;
import com.renralix.daysmatter.http.RetrofitServiceManager;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * 说明：带网络请求的 Activity 基类
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Built when the activity object is created, using the server address that is current at that
     * moment.
     */
    protected ApiService apiService = RetrofitServiceManager.getInstance().create(ApiService.class);

    protected void dealHttp(Call<ResponseBody> call, BaseHttpResponser.OnResultListener listener) {
        BaseHttpResponser.deal(call, listener);
    }
}
