/*
 * Saves the name=value parts of a response's Set-Cookie headers under USER_COOKIE, for
 * AddCookiesInterceptor to send on later requests.
 */
package com.dalritra.app.api.interceptor;

import com.dalritra.app.App;
import com.dalritra.app.utils.PreferenceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import rx.Observable;

public class ReceivedCookiesInterceptor implements Interceptor{
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            StringBuffer cookieBuffer = new StringBuffer();
            // Only the text before each header's first ';' is kept, and a Max-Age=0 header becomes
            // empty: 'a=1; Path=/' plus 'b=2; Max-Age=0' give 'a=1;;'.
            Observable.from(originalResponse.headers("Set-Cookie"))
                .map(s -> s.contains("Max-Age=0") ? "" : s.split(";")[0])
                .subscribe(s -> cookieBuffer.append(s).append(";"));
            // Saved only when _ftt appears in the joined string; otherwise the stored value is
            // left as it was.
            if (cookieBuffer.indexOf("_ftt") != -1) {
                PreferenceUtils.setPrefString(App.getContext(), PreferenceUtils.USER_COOKIE, cookieBuffer.toString());
            }
        }
        return originalResponse;
    }
}
