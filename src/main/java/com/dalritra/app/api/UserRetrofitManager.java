/*
 * Builds and caches the Retrofit instance for the user server, with logging under the tag userApi
 * and cookie interceptors but no toServerSetting hook. Like ContentRetrofitManager, it reads the
 * base URL from AppContext.USER_API_SERVER when the instance is built, and ApiFactory caches the
 * service proxies made from it.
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

/**
 * 用户相关retrofit接口统一管理
 */

public class UserRetrofitManager {


    private static UserRetrofitManager instance;
    private static Retrofit retrofit;
    private static final String TAG = "userApi";

    private UserRetrofitManager() {
        retrofit = new Retrofit.Builder()
                .baseUrl(AppContext.USER_API_SERVER)
                .client(httpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static UserRetrofitManager getInstance() {
        if (instance == null) {
            synchronized (UserRetrofitManager.class) {
                instance = new UserRetrofitManager();
            }
        }
        return instance;
    }

    private static OkHttpClient httpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new LoggerInterceptor(TAG))
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new ReceivedCookiesInterceptor())
                .addInterceptor(new AddCookiesInterceptor())
                .build();
    }

    /**
     * Clears only the cached manager. ApiFactory.reset must run too, or its cached user-side
     * proxies keep using the old client.
     */
    public static void reset() {
        instance = null;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
