// A plain stand-in for the Tencent QQ SDK's Tencent class (com.tencent.tauth), because no registry
// serves that SDK, and QQ sign-in is a sign-in service, which is not rebuilt: there is no QQ app or
// QQ server here. It lets the app's QQ paths run, answering in the shapes that the real SDK uses.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.utils.ThreadManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * login signs in this device's own QQ identity (an openid kept in the app's preferences for the
 * app id) with a new access token, and answers on the main thread with the JSONObject of a QQ
 * authorization (ret, openid, access_token, expires_in). Sharing to Qzone answers onError: there is
 * no Qzone app to take it.
 */
public class Tencent {

    private static final String PREFS = "tencent_stand_in";
    private static final String EXPIRES_IN = "7776000";

    private final Context mContext;
    private final QQToken mToken;

    private Tencent(String appId, Context context) {
        mContext = context.getApplicationContext();
        mToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public boolean isSessionValid() {
        return mToken.isSessionValid();
    }

    /**
     * This signs in at once with nothing shown to the user, where the SDK opens QQ for the user to
     * authorize.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = "openid_" + mToken.getAppId();
        String openId = prefs.getString(key, null);
        if (openId == null) {
            openId = newId();
            prefs.edit().putString(key, openId).apply();
        }
        String accessToken = newId();
        mToken.setOpenId(openId);
        mToken.setAccessToken(accessToken, EXPIRES_IN);
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", openId);
            answer.put("access_token", accessToken);
            answer.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
        return 0;
    }

    /** No QQ activity answers here (login answers by itself), so no result is one of the SDK's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public String getOpenId() {
        return mToken.getOpenId();
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public void logout(Context context) {
        mToken.setAccessToken(null, null);
        mToken.setOpenId(null);
    }

    public void shareToQzone(Activity activity, Bundle params, final IUiListener listener) {
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-6, "No Qzone app on this device", null));
            }
        });
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
