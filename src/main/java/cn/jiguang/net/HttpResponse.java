package cn.jiguang.net;

/** The status code and body of an HTTP answer. */
public class HttpResponse {
    private final int responseCode;
    private final byte[] body;

    public HttpResponse(int responseCode, byte[] body) {
        this.responseCode = responseCode;
        // The body is stored as given. For an error answer it holds the error stream's bytes.
        this.body = body;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public byte[] getBody() {
        return body;
    }
}
