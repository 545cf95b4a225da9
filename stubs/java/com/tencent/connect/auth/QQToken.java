// A plain stand-in for the Tencent QQ SDK's QQToken (com.tencent.connect.auth), because no registry
// serves that SDK and QQ sign-in is a service that is not rebuilt here (see Tencent).
package com.tencent.connect.auth;

/** The QQ session of one app: its openid and access token, valid until its expiry. */
public class QQToken {

    private final String mAppId;
    private String mOpenId;
    private String mAccessToken;
    private long mExpiresAt;

    public QQToken(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    /** expiresIn: seconds from now, as the SDK's answers give it. */
    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        mExpiresAt = accessToken == null ? 0
                : System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
    }

    public boolean isSessionValid() {
        return mAccessToken != null && mOpenId != null && System.currentTimeMillis() < mExpiresAt;
    }
}
