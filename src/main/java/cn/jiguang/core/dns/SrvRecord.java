/*
 * Holds one SRV answer and orders records by ascending priority, then by descending weight, so
 * sorting puts the preferred server first; priority 10 weight 5 comes before priority 10 weight 1,
 * and both before priority 20.
 */
package cn.jiguang.core.dns;

/** One answer of a DNS SRV query. */
public final class SrvRecord implements Comparable<SrvRecord> {
    private final int priority;
    private final int weight;
    private final int port;
    private final String target;

    public SrvRecord(int priority, int weight, int port, String target) {
        this.priority = priority;
        this.weight = weight;
        this.port = port;
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public int getPort() {
        return port;
    }

    @Override
    public int compareTo(SrvRecord other) {
        if (priority != other.priority) {
            return priority < other.priority ? -1 : 1;
        }
        return other.weight - weight;
    }
}
