package cn.jiguang.connect;

import java.net.InetAddress;

/** Resolves a host name on its own thread, so that the caller can bound the wait. */
final class HostResolver extends Thread {
    private final String host;
    /**
     * volatile so the starting thread sees the result after join or a timed wait. It is null until
     * resolved, or when resolution fails.
     */
    private volatile InetAddress address;

    HostResolver(String host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            address = InetAddress.getByName(host);
        } catch (Exception e) {
            address = null;
        }
    }

    InetAddress getAddress() {
        return address;
    }
}
