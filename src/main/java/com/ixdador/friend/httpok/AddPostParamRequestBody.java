/*
 * Wraps a request body and writes one extra URL-encoded form pair after it. contentLength and
 * writeTo must agree: both add a one-byte '&' only when the wrapped body is non-empty.
 */
package com.ixdador.friend.httpok;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * 在原请求体之后追加一个表单参数（如 apiKey）
 */
public class AddPostParamRequestBody extends RequestBody {
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");
    private final RequestBody body;
    private final String param;

    public AddPostParamRequestBody(RequestBody body, String name, String value) {
        this.body = body;
        String param;
        try {
            // A null value is sent as an empty one; for example, name apiKey with value null gives
            // "apiKey=".
            param = name + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            param = name + "=";
        }
        this.param = param;
    }

    @Override
    public MediaType contentType() {
        // Falls back to form encoding when there is no wrapped body or the wrapped body has no
        // type.
        return body != null && body.contentType() != null ? body.contentType() : FORM;
    }

    @Override
    public long contentLength() throws IOException {
        if (body == null) {
            return param.getBytes("UTF-8").length;
        }
        long length = body.contentLength();
        if (length < 0) {
            return -1;
        }
        // Example: a 10-byte body plus the pair "a=b" (3 bytes) gives 10 + 1 + 3 = 14. An unknown
        // length (-1) is reported as -1.
        return (length == 0 ? 0 : length + 1) + param.getBytes("UTF-8").length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (body != null) {
            body.writeTo(sink);
            // An empty body gets no separator, matching the 0 case in contentLength.
            sink.writeUtf8(body.contentLength() == 0 ? "" : "&");
        }
        sink.writeUtf8(param);
    }
}
