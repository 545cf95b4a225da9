/*
 * Parses a "host:port" entry into a trimmed host and a port.
 */
package cn.jiguang.service.core;

/** A "host:port" entry of the connection info. */
final class HostEntry {
    final String name;
    final int value;

    HostEntry(String entry) {
        // The last colon splits, so "a:b:80" gives host "a:b" and port 80; a non-numeric port
        // throws NumberFormatException.
        int colon = entry.lastIndexOf(':');
        if (colon <= 0) {
            throw new IllegalArgumentException("not host:port: " + entry);
        }
        this.name = entry.substring(0, colon).trim();
        this.value = Integer.parseInt(entry.substring(colon + 1).trim());
    }
}
