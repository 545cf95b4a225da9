// A plain stand-in for Huawei HMS (com.huawei.hms), which is not served: HMS is a push service on
// the device, and none is here. Only the members that HuaweiPushClient calls.
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;

/** The push API of HMS; a token request is answered without a token. */
public final class HuaweiPush {
    public static final Object PUSH_API = new Object();

    private HuaweiPush() {
    }

    public static final class HuaweiPushApi {
        private HuaweiPushApi() {
        }

        public static TokenRequest getToken(HuaweiApiClient client) {
            return new TokenRequest();
        }
    }

    /** A pending token request. */
    public static final class TokenRequest {
        public void setResultCallback(ResultCallback<TokenResult> callback) {
            callback.onResult(new TokenResult(null));
        }
    }
}
