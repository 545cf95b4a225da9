/*
 * httpGet opens a connection for an HttpRequest and applies its timeout and headers. It returns
 * the status code with the whole body, which readInputStream reads into memory. The connection is
 * disconnected whether or not the request succeeds.
 */
package cn.jiguang.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Plain HTTP requests over HttpURLConnection. */
public final class HttpUtils {
    private HttpUtils() {
    }

    /** Sends the GET request; the body of an error answer is read from the error stream. */
    public static HttpResponse httpGet(Context context, HttpRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            // The one timeout bounds connecting and each read separately, so a slow answer can
            // take longer than it in total.
            connection.setConnectTimeout(request.getTimeout());
            connection.setReadTimeout(request.getTimeout());
            for (Map.Entry<String, String> property : request.getRequestProperties().entrySet()) {
                // Headers with a null or empty name are skipped.
                if (property.getKey() != null && property.getKey().length() > 0) {
                    connection.setRequestProperty(property.getKey(), property.getValue());
                }
            }
            int code = connection.getResponseCode();
            // HttpURLConnection throws from getInputStream for status 400 and above, so the error
            // stream is read for those codes. That stream may be null, which gives an empty body.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = in == null ? new byte[0] : readInputStream(in);
            return new HttpResponse(code, body);
        } finally {
            connection.disconnect();
        }
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] readInputStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int read;
            // Copies in 4096-byte chunks until read returns -1. The finally block closes the
            // stream even when a read throws.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
