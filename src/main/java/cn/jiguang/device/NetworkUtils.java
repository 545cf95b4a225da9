/*
 * Maps a TelephonyManager network type constant to its short upper-case name, for example
 * NETWORK_TYPE_LTE to "LTE".
 */
package cn.jiguang.device;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Names of the mobile network types. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /**
     * Each case returns the constant's name without the NETWORK_TYPE_ prefix. Any value not listed
     * gives "UNKNOWN", including NETWORK_TYPE_UNKNOWN itself and types such as GSM or IWLAN.
     */
    public static String getNetworkTypeName(Context context, int type) {
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "EDGE";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "UMTS";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "EVDO_0";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "EVDO_A";
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "1xRTT";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "HSDPA";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "HSUPA";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "HSPA";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "IDEN";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "EVDO_B";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "EHRPD";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "HSPAP";
            // Switch labels must be constant ints, and the value is copied in when the code is
            // built. On devices without 5G this case is simply never reached.
            case TelephonyManager.NETWORK_TYPE_NR:
                return "NR";
            default:
                return "UNKNOWN";
        }
    }
}
