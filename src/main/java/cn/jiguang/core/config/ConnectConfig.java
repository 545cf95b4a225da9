package cn.jiguang.core.config;

import cn.jiguang.core.GlobalState;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicLong;

/** Where and how the push connection connects, and what it last learned from the server. */
public final class ConnectConfig {
    /** The setting that names the discovery server as "host:port" in place of the built-in ones. */
    public static final String SERVER_SETTING = "dalritra.push.server";
    /** How long a discovery answer is used before the servers are asked again. */
    private static final long DISCOVERY_TTL = 60L * 60L * 1000L;
    private static final long DEFAULT_LOOP_INTERVAL = 290L * 1000L;

    private static final String KEY_PAUSED = "connect_paused";
    private static final String KEY_NETWORK = "network_name";
    private static final String KEY_DISCOVERY_TIME = "discovery_time";
    private static final String KEY_DISCOVERY_RESULT = "discovery_result";
    private static final String KEY_LOOP_INTERVAL = "loop_interval";
    private static final String KEY_CACHED_HOST = "cached_host";
    private static final String KEY_CACHED_PORT = "cached_port";
    private static final String KEY_CONNECT_HOST = "connect_host";
    private static final String KEY_CONNECT_PORT = "connect_port";
    private static final String KEY_EXTRA = "connect_extra";

    /**
     * The seed is the low 32 bits of the start time, so ids differ between process starts. The
     * first id handed out is the seed plus 1.
     */
    private static final AtomicLong requestId = new AtomicLong(System.currentTimeMillis() & 0xffffffffL);
    private static volatile int registerCode = 0;

    private ConnectConfig() {
    }

    /** Whether connecting is on hold because the server refused this application. */
    public static boolean isReady() {
        return GlobalState.getBoolean(KEY_PAUSED, false);
    }

    public static void pause() {
        GlobalState.putBoolean(KEY_PAUSED, true);
    }

    public static void resume() {
        GlobalState.putBoolean(KEY_PAUSED, false);
    }

    /** Compares the network with the one seen last and remembers it. */
    public static boolean isNetworkChanged(String networkName) {
        // A null network is kept as "". Since nothing is stored at first, the first call always
        // reports a change.
        String name = networkName == null ? "" : networkName;
        boolean changed = !name.equals(GlobalState.getString(KEY_NETWORK, null));
        if (changed) {
            // The new name is stored at once, so a second call with the same network reports no
            // change.
            GlobalState.putString(KEY_NETWORK, name);
        }
        return changed;
    }

    public static boolean isDiscoveryExpired() {
        long time = GlobalState.getLong(KEY_DISCOVERY_TIME, 0L);
        long age = System.currentTimeMillis() - time;
        // Expired when no answer was ever stored, when the stored time lies ahead of the clock, or
        // when the answer is older than one hour.
        return time == 0L || age < 0 || age > DISCOVERY_TTL;
    }

    /** Where a discovery request goes: the server that the setting names, else the host at the port. */
    public static InetSocketAddress discoveryAddress(InetAddress host, int port) {
        String setting = System.getProperty(SERVER_SETTING, "");
        // The last colon splits host from port, so the host part may contain colons. "h:7000"
        // gives host "h" and port 7000.
        int colon = setting.lastIndexOf(':');
        // An empty setting, or one with no colon or only a leading one, falls back to the given
        // host and port.
        if (colon <= 0) {
            return new InetSocketAddress(host, port);
        }
        // The port after the colon must be a decimal number, or parseInt throws
        // NumberFormatException.
        return new InetSocketAddress(setting.substring(0, colon), Integer.parseInt(setting.substring(colon + 1)));
    }

    public static void onDiscoverySucceeded(String response) {
        GlobalState.putString(KEY_DISCOVERY_RESULT, response);
        GlobalState.putLong(KEY_DISCOVERY_TIME, System.currentTimeMillis());
    }

    public static String getDiscoveryResult() {
        return GlobalState.getString(KEY_DISCOVERY_RESULT, null);
    }

    public static long nextRequestId() {
        return requestId.incrementAndGet();
    }

    public static void setRegisterCode(int code) {
        registerCode = code;
    }

    public static int getRegisterCode() {
        return registerCode;
    }

    public static void setLoopInterval(long intervalMillis) {
        // An interval of 0 or less is ignored, so the stored or default 290 s stays.
        if (intervalMillis > 0) {
            GlobalState.putLong(KEY_LOOP_INTERVAL, intervalMillis);
        }
    }

    public static long getLoopInterval() {
        return GlobalState.getLong(KEY_LOOP_INTERVAL, DEFAULT_LOOP_INTERVAL);
    }

    /** The server named in the stored connection info, tried when the others fail. */
    public static void setHostEntry(String host, int port) {
        GlobalState.putString(KEY_CACHED_HOST, host);
        GlobalState.putInt(KEY_CACHED_PORT, port);
    }

    public static String getCachedHost() {
        return GlobalState.getString(KEY_CACHED_HOST, null);
    }

    public static int getCachedPort() {
        return GlobalState.getInt(KEY_CACHED_PORT, 0);
    }

    /** The server that the last connection reached. */
    public static void saveConnectAddress(String host, int port) {
        GlobalState.putString(KEY_CONNECT_HOST, host);
        GlobalState.putInt(KEY_CONNECT_PORT, port);
    }

    public static String getDefaultHost() {
        return GlobalState.getString(KEY_CONNECT_HOST, null);
    }

    public static int getDefaultPort() {
        return GlobalState.getInt(KEY_CONNECT_PORT, 0);
    }

    public static boolean hasStoredAddress() {
        String host = getDefaultHost();
        // True only when both a non-empty host and a port above 0 are stored.
        return host != null && host.length() > 0 && getDefaultPort() > 0;
    }

    /** Forgets the reached server and the discovery answer, so that the next connection asks again. */
    public static void resetConnectState() {
        // Removing the discovery time makes isDiscoveryExpired true on the next check.
        GlobalState.remove(KEY_CONNECT_HOST, KEY_CONNECT_PORT, KEY_DISCOVERY_RESULT, KEY_DISCOVERY_TIME);
    }

    public static void setAppKey(String appKey) {
        UserConfig.setAppKey(appKey);
    }

    public static void setExtra(String extra) {
        GlobalState.putString(KEY_EXTRA, extra);
    }

    public static String getExtra() {
        return GlobalState.getString(KEY_EXTRA, null);
    }
}
