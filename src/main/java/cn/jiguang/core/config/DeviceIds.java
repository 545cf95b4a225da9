/*
 * Holds three device ids as final strings, with null turned into empty so that callers can test
 * lengths without null checks; isEmpty is true only when all three are empty.
 */
package cn.jiguang.core.config;

/** The device ids that were sent with the last registration. */
public final class DeviceIds {
    private final String imei;
    private final String secureId;
    private final String macAddress;

    public DeviceIds(String imei, String secureId, String macAddress) {
        this.imei = imei == null ? "" : imei;
        this.secureId = secureId == null ? "" : secureId;
        this.macAddress = macAddress == null ? "" : macAddress;
    }

    public boolean isEmpty() {
        return imei.length() == 0 && secureId.length() == 0 && macAddress.length() == 0;
    }

    public String getImei() {
        return imei;
    }

    public String getSecureId() {
        return secureId;
    }

    public String getMacAddress() {
        return macAddress;
    }
}
