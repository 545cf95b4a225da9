/*
 * Adds a User-Agent header to every outgoing request and, when a cookie string is saved under
 * USER_COOKIE, a Cookie header carrying it; ReceivedCookiesInterceptor writes that same
 * preference.
 */
package com.dalritra.app.api.interceptor;

import android.text.TextUtils;

import com.dalritra.app.App;
import com.dalritra.app.AppContext;
import com.dalritra.app.utils.PreferenceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;

public class AddCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String cookie = PreferenceUtils.getPrefString(App.getContext(), PreferenceUtils.USER_COOKIE, null);

        builder.addHeader("User-Agent", AppContext.getAppendUserUserAgent());

        if (!TextUtils.isEmpty(cookie)) {
            // Observable.just emits synchronously on subscribe, so the header is added before
            // build() below.
            Observable.just(cookie).subscribe(s -> builder.addHeader("Cookie", s));
        }

        return chain.proceed(builder.build());
    }
}
