// A plain stand-in for Huawei HMS (com.huawei.hms), which is not served: HMS is a push service on
// the device, and none is here. Only the members that HuaweiPushClient calls.
package com.huawei.hms.support.api.client;

/** Told the result of an HMS request. */
public interface ResultCallback<R> {
    void onResult(R result);
}
