/*
 * Sets up process-wide state when the application starts. It restores a saved login from
 * preferences, then starts push, screen-resolution and crash handling, and finally installs leak
 * watching and a counter of started activities. AppContext and other helpers read the static
 * context stored here through getContext, so it must be set before they run.
 */
package com.dalritra.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dalritra.app.bean.User;
import cn.jiguang.crash.CrashHandler;
import com.dalritra.app.utils.PreferenceUtils;
import com.dalritra.app.utils.ResolutionUtil;
import com.google.gson.Gson;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class App extends Application {
    private static Context mContext;
    private RefWatcher refWatcher;
    /**
     * Started-minus-stopped activity count. For example, opening B over A gives 2 after B starts,
     * then 1 once A stops.
     */
    private int count = 0;

    public static Context getContext() {
        return mContext;
    }

    /**
     * Ignores its argument and casts the stored application context to App. It returns null in the
     * LeakCanary analyzer process, because onCreate returns there before installing.
     */
    public static RefWatcher getRefWatcher(Context context) {
        App application = (App) mContext;
        return application.refWatcher;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // The saved user is Gson JSON. AppContext.login writes it back, together with the id and
        // uid keys.
        String userString = PreferenceUtils.getPrefString(mContext, PreferenceUtils.USER, null);
        if (!TextUtils.isEmpty(userString)) {
            Gson gson = new Gson();
            User user = gson.fromJson(userString, User.class);
            if (null != user) {
                AppContext.login(user);
            }
        }

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        ResolutionUtil.getInstance().init(this);

        CrashHandler.getInstance().register(this);


        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        refWatcher = LeakCanary.install(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                count++;
                Log.i("从后台回到前台监听》》", count + "");

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                count--;
                Log.i("从前台回到后台监听《《", count + "");
                // Runs on every activity stop, not only when the count reaches zero, so switching
                // between activities also stops playing videos.
                JCVideoPlayer.releaseAllVideos();

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

}
