// A plain stand-in for Huawei HMS (com.huawei.hms), which is not served: HMS is a push service on
// the device, and none is here. Only the members that HuaweiPushClient calls.
package com.huawei.hms.support.api.push;

/** The answer to a token request; without HMS it holds no token. */
public class TokenResult {
    private final TokenRes tokenRes;

    public TokenResult(String token) {
        this.tokenRes = new TokenRes(token);
    }

    public TokenRes getTokenRes() {
        return tokenRes;
    }

    public static class TokenRes {
        private final String token;

        TokenRes(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }
}
