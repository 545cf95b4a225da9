/*
 * Holds the logged-in user and the server addresses as static state, and offers login, logout,
 * storage paths and a request-rewriting hook for the HTTP clients. When the class loads, a system
 * property can replace the server strings. The Retrofit managers read those strings only when they
 * are first built, so the override must be in place before any API use. login stores the user in
 * memory and in three preference keys. logout clears memory at once but clears preferences only
 * after the server call answers.
 */
package com.dalritra.app;

import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.bean.User;
import com.dalritra.app.utils.AppUtil;
import com.dalritra.app.utils.DeviceUuidFactory;
import com.dalritra.app.utils.PreferenceUtils;
import com.dalritra.app.utils.SdcardUtil;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppContext {


    public static String USER_API_SERVER = "http://203.0.113.10";  //用户评论回复等接口服务器
    public static String CONTENT_API_SERVER = "http://203.0.113.20";  //内容接口服务器
    public static String AD_SERVER = "http://203.0.113.10";  //广告服务器

    // The setting dalritra.server (a system property, e.g. http://127.0.0.1:8080) points every server at
    // that address, the absolute server.json and version lookups too (see toServerSetting)
    public static final String SERVER_SETTING = "dalritra.server";

    static {
        // Read once at class load, so setting the property later leaves these fields unchanged,
        // though toServerSetting still reads it on each request.
        String server = System.getProperty(SERVER_SETTING);
        if (server != null) {
            USER_API_SERVER = server;
            CONTENT_API_SERVER = server;
            AD_SERVER = server;
        }
    }


    public static User user;

    private AppContext() {

    }


    /**
     * With the setting, sends a request for any host to the set server
     */
    public static Response toServerSetting(Interceptor.Chain chain) throws IOException {
        // The empty default makes HttpUrl.parse return null. With no property, or one that does
        // not parse, the request passes through unchanged.
        HttpUrl server = HttpUrl.parse(System.getProperty(SERVER_SETTING, ""));
        if (server == null) {
            return chain.proceed(chain.request());
        }
        HttpUrl url = chain.request().url().newBuilder()
                .scheme(server.scheme()).host(server.host()).port(server.port()).build();
        return chain.proceed(chain.request().newBuilder().url(url).build());
    }

    public static String getBasePath() {
        return SdcardUtil.getSdcardPath() + AppConstant.Cache.BASE_PATH;
    }

    /**
     * 缓存目录
     */
    public static String getCacheFolderPath() {
        return SdcardUtil.getSdcardPath() + AppConstant.Cache.CACHE_PATH;
    }

    /**
     * 临时文件目录
     */
    public static String getTmpFolderPath() {
        return SdcardUtil.getSdcardPath() + AppConstant.Cache.TEMP_PATH;
    }


    /**
     * 获取手机uuid
     */
    public static String getDeviceId() {
        DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(App.getContext());
        return deviceUuidFactory.getDeviceUuid().toString();
    }

    public static boolean isUserLogedin() {
        return user != null;
    }

    /**
     * When a user is logged in, the stored USERID wins and the in-memory id is only the fallback
     * when nothing was saved. When logged out, the result is 0.
     */
    public static int getUserId() {
        if (isUserLogedin()) {
            return PreferenceUtils.getPrefInt(App.getContext(), PreferenceUtils.USERID, user.getId());
        } else {
            return 0;
        }
    }

    public static String getUuid() {
        if (isUserLogedin()) {
            return user.getUid();
        } else {
            return "";
        }
    }


    /**
     * loginUser must be non-null. The JSON written under USER is what App.onCreate reads back on
     * the next start.
     */
    public static void login(User loginUser) {
        user = loginUser;
        PreferenceUtils.setPrefInt(App.getContext(), PreferenceUtils.USERID, user.getId());
        PreferenceUtils.setPrefString(App.getContext(), PreferenceUtils.USER, new Gson().toJson(user));
        PreferenceUtils.setPrefString(App.getContext(), PreferenceUtils.USERUID, user.getUid());
    }

    public static String getAppendUserUserAgent() {
        return AppUtil.getDefaultUserAgent() + " ftt-app-android-v1.0.4";
    }


    /**
     * Removes the four login keys one by one before the wider clearPreference call.
     */
    private static void clearPreference() {
        PreferenceUtils.removePref(App.getContext(), PreferenceUtils.USER);
        PreferenceUtils.removePref(App.getContext(), PreferenceUtils.USERID);
        PreferenceUtils.removePref(App.getContext(), PreferenceUtils.USERUID);
        PreferenceUtils.removePref(App.getContext(), PreferenceUtils.USER_COOKIE);
        PreferenceUtils.clearPreference(App.getContext(), null);
    }


    /**
     * user is cleared before the request, so isUserLogedin is false at once. Saved preferences are
     * removed only when onNext or onError runs, on the main thread; onCompleted alone clears
     * nothing.
     */
    public static void logout() {
        user = null;
        ApiFactory
                .getUserAPI()
                .logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //从本地清除用户信息
                        clearPreference();
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        //从本地清除用户信息
                        clearPreference();
                    }
                });
    }
}
