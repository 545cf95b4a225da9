package com.dalritra.app.api.interceptor;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * Logs each request and its response under the given tag. Request and response go on unchanged:
 * the response body is read once for the log and handed on as a new body with the same bytes and
 * content type. Forms, which may hold passwords, and multipart uploads are logged without their body.
 */
public class LoggerInterceptor implements Interceptor {

    private final String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String requestBody = "";
        if (request.body() != null && !(request.body() instanceof MultipartBody)
                && !(request.body() instanceof FormBody)) {
            Buffer buffer = new Buffer();
            // A copy of the body is written for the log; the request passed on below is the same
            // object.
            request.body().writeTo(buffer);
            requestBody = buffer.readUtf8();
        }
        Log.d(tag, "--> " + request.method() + " " + request.url() + " " + requestBody);

        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        // No body: only the status is logged and the response goes on as it came.
        if (body == null) {
            Log.d(tag, "<-- " + response.code() + " " + request.url());
            return response;
        }
        MediaType contentType = body.contentType();
        // bytes() reads the whole body into memory and closes it, so the original body cannot be
        // passed on; the copy below replaces it.
        byte[] content = body.bytes();
        Log.d(tag, "<-- " + response.code() + " " + request.url() + " "
                + new String(content, Charset.forName("UTF-8")));
        return response.newBuilder().body(ResponseBody.create(contentType, content)).build();
    }
}
