/*
 * Builds and caches the Retrofit instance for the content server. Its OkHttp client passes each
 * request first through AppContext.toServerSetting, then through logging and cookie interceptors.
 * ApiFactory asks it for service proxies, and the base URL is read from
 * AppContext.CONTENT_API_SERVER only when an instance is built.
 */
package com.dalritra.app.api;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.interceptor.AddCookiesInterceptor;
import com.dalritra.app.api.interceptor.LoggerInterceptor;
import com.dalritra.app.api.interceptor.ReceivedCookiesInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ContentRetrofitManager {

    private static ContentRetrofitManager instance;
    /**
     * Static and replaced by each constructor call, so after reset the next getInstance builds a
     * new one from the current server string.
     */
    private static Retrofit retrofit;

    private ContentRetrofitManager() {
        //创建一个OKHttpClient并设置超时时间
        retrofit = new Retrofit.Builder()
                .baseUrl(AppContext.CONTENT_API_SERVER)
                .client(httpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static ContentRetrofitManager getInstance() {
        if (instance == null) {
            synchronized (ContentRetrofitManager.class) {
                instance = new ContentRetrofitManager();
            }
        }
        return instance;
    }

    private static OkHttpClient httpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(AppContext::toServerSetting)
                .addInterceptor(new LoggerInterceptor(""))
                .addInterceptor(new ReceivedCookiesInterceptor())
                .addInterceptor(new AddCookiesInterceptor())
                .build();
    }

    /**
     * Proxies already cached by ApiFactory keep using the old Retrofit until ApiFactory.reset also
     * runs.
     */
    public static void reset() {
        instance = null;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
