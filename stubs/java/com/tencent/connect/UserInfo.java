// A plain stand-in for the Tencent QQ SDK's UserInfo (com.tencent.connect), because no registry
// serves that SDK and QQ sign-in is a service that is not rebuilt here (see Tencent).
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The profile of the signed-in QQ identity, answered on the main thread as the JSONObject of a QQ
 * get_user_info (ret, msg, nickname, gender, figureurl_qq_1, figureurl_qq_2). With no QQ server the
 * nickname is made from the openid and the pictures are empty; with no valid session it answers
 * onError.
 */
public class UserInfo {

    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final String openId = mToken.getOpenId();
        final boolean valid = mToken.isSessionValid();
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!valid) {
                    listener.onError(new UiError(100030, "No valid QQ session", null));
                    return;
                }
                JSONObject profile = new JSONObject();
                try {
                    profile.put("ret", 0);
                    profile.put("msg", "");
                    // No QQ server answers, so an openid ending 9F3A1C gives the nickname
                    // QQ9F3A1C, where the SDK returns the user's own.
                    profile.put("nickname", "QQ" + openId.substring(openId.length() - 6));
                    profile.put("gender", "");
                    profile.put("figureurl_qq_1", "");
                    profile.put("figureurl_qq_2", "");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(profile);
            }
        });
    }
}
