/*
 * Creates the keepApi service once and returns the same instance on later calls. getApis runs init
 * when moApis is still null; init builds an OkHttp client with TIME_OUT seconds for connect, read
 * and write, the Accept header interceptor and body-level logging, then a Gson-backed Retrofit on
 * URL_BASE.
 */
package com.example.zhangkai.autozb.network;

import com.example.zhangkai.autozb.network.api.keepApi;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Static Retrofit holder for the app's ordinary requests; it shares the base URL with
 * RetrofitBannerClient and RetrofitImgClient and uses a 10-second timeout.
 */
public class RetrofitClient {
    /**
     * Read only inside init, so changing it after the first getApis call leaves the cached service
     * on the old URL.
     */
    public static String URL_BASE = AppConst.BaseUrl;

    private static long TIME_OUT = 10;
    private static OkHttpClient mOkHttpClient;
    private static Retrofit mRetrofit;
    private static keepApi moApis;

    private static void init() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.e("OkHttp", message);
            }
        });
        // BODY logs the headers and full bodies of every call.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        // Added before the logger, so the logged request already carries the Accept header.
        builder.addInterceptor(new BaseInterceptor());
        builder.addInterceptor(interceptor);
        mOkHttpClient = builder.build();

        mRetrofit = new Retrofit.Builder()
                .baseUrl(URL_BASE)
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * 获取Apis实例，调用具体接口
     */
    public static keepApi getApis() {
        if (moApis == null) {
            init();
            moApis = mRetrofit.create(keepApi.class);
        }
        return moApis;
    }
}
