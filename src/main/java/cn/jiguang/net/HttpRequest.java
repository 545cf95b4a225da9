/*
 * Holds the URL, the request headers in insertion order and one timeout. The timeout defaults to
 * 30000 ms and is used by HttpUtils.httpGet for both connecting and reading.
 */
package cn.jiguang.net;

import java.util.LinkedHashMap;
import java.util.Map;

/** A GET request: the URL and its request headers. */
public class HttpRequest {
    private final String url;
    private final Map<String, String> properties = new LinkedHashMap<String, String>();
    private int timeout = 30000;

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setRequestProperty(String key, String value) {
        // Setting an existing key again replaces its value. getRequestProperties returns this same
        // map, not a copy.
        properties.put(key, value);
    }

    public Map<String, String> getRequestProperties() {
        return properties;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int millis) {
        timeout = millis;
    }
}
