package cn.jiguang.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The push servers named by a discovery answer: one "host:port" a line, the first line being the
 * server to connect to and the others the ones to try after it. Other lines are settings kept as
 * the extra.
 */
public final class ServerInfo {
    private String host;
    private int port;
    private final List<String> hosts = new ArrayList<String>();
    private final List<Integer> ports = new ArrayList<Integer>();
    private String extra;

    private static String[] lines(String response) {
        // Splitting on newlines drops the whitespace around each line. A null response gives no
        // lines, while "" gives one empty line.
        return response == null ? new String[0] : response.trim().split("\\s*\\n\\s*");
    }

    /** Parses "host:port"; null when the text is not one. */
    private static Object[] parseHostPort(String text) {
        // The last colon splits host from port. A colon at the start or the end means no address.
        int colon = text.lastIndexOf(':');
        if (colon <= 0 || colon == text.length() - 1) {
            return null;
        }
        try {
            int value = Integer.parseInt(text.substring(colon + 1).trim());
            // Only ports 1 to 65535 count. "h:80" gives {"h", 80}, with the host trimmed.
            if (value <= 0 || value > 65535) {
                return null;
            }
            return new Object[]{text.substring(0, colon).trim(), value};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void parseAddress(String response) {
        String[] lines = lines(response);
        // Only the first line is read here. When it is no address, host and port keep their
        // earlier values.
        Object[] address = lines.length > 0 ? parseHostPort(lines[0]) : null;
        if (address != null) {
            host = (String) address[0];
            port = (Integer) address[1];
        }
    }

    public void parseMappings(String response) {
        String[] lines = lines(response);
        // Starts at the second line, since the first is read by parseAddress. Each call appends,
        // so parsing the same answer twice doubles the lists.
        for (int i = 1; i < lines.length; i++) {
            Object[] address = parseHostPort(lines[i]);
            if (address != null) {
                hosts.add((String) address[0]);
                // hosts and ports are filled together, so the same index names one server.
                ports.add((Integer) address[1]);
            } else if (lines[i].length() > 0) {
                // Lines that are not addresses are joined with "\n" in the order they came.
                extra = extra == null ? lines[i] : extra + "\n" + lines[i];
            }
        }
    }

    public String getExtra() {
        return extra;
    }

    public boolean isInvalid() {
        return host == null || host.length() == 0 || port <= 0;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public List<Integer> getPorts() {
        return ports;
    }

    /** Every server as "host:port", the first one first. */
    public List<String> getAddresses() {
        List<String> addresses = new ArrayList<String>();
        // The first server is listed only when it is valid. The later ones are listed as parsed.
        if (!isInvalid()) {
            addresses.add(host + ":" + port);
        }
        for (int i = 0; i < hosts.size(); i++) {
            addresses.add(hosts.get(i) + ":" + ports.get(i));
        }
        return addresses;
    }
}
