// A plain stand-in for Huawei HMS (com.huawei.hms), which is not served: HMS is a push service on
// the device, and none is here. Only the members that HuaweiPushClient calls.
package com.huawei.hms.api;

/** Why a connection to HMS failed. */
public class ConnectionResult {
    /** HMS is not installed on the device. */
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
