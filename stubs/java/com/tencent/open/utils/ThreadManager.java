// A plain stand-in for the Tencent QQ SDK's ThreadManager (com.tencent.open.utils), because no
// registry serves that SDK and QQ sign-in is a service that is not rebuilt here (see Tencent).
package com.tencent.open.utils;

import android.os.Handler;
import android.os.Looper;

/** The SDK's handler on the main thread. */
public class ThreadManager {

    private static Handler sMainHandler;

    public static synchronized Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
