/*
 * getInstance builds the instance lazily under the class lock, so callers share one Retrofit and
 * one OkHttpClient; create returns service proxies whose calls pass through HeaderInterceptor,
 * parse JSON with Gson and may return RxJava 2 types.
 */
package com.rallalio.mylibrary.net;

import com.rallalio.mylibrary.BuildConfig;
import com.rallalio.mylibrary.net.intercepter.HeaderInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** One Retrofit over OkHttp with HeaderInterceptor; the host is the "api.host" property or BuildConfig.API_HOST. */
public class RetrofitServiceManager {
    private static RetrofitServiceManager instance;
    private final Retrofit retrofit;

    private RetrofitServiceManager() {
        // Retrofit rejects a base URL whose path does not end in "/", so one is appended when it
        // is missing; e.g. a host ending in "/v1" becomes "/v1/".
        String host = System.getProperty("api.host", BuildConfig.API_HOST);
        retrofit = new Retrofit.Builder()
                .baseUrl(host.endsWith("/") ? host : host + "/")
                .client(new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitServiceManager getInstance() {
        if (instance == null) {
            instance = new RetrofitServiceManager();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
