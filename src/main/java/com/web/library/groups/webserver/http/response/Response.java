/*
 * Immutable response, built only through the static factories and later copied into NanoHTTPD by
 * HttpServer.
 */
package com.web.library.groups.webserver.http.response;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 定长的Http响应
 */
public class Response {
    private final Status status;
    private final String mimeType;
    private final InputStream data;
    private final long contentLength;

    private Response(Status status, String mimeType, InputStream data, long contentLength) {
        this.status = status;
        this.mimeType = mimeType;
        this.data = data;
        this.contentLength = contentLength;
    }

    /**
     * @param data 为null时响应体为空
     */
    public static Response newFixedLengthResponse(Status status, String mimeType, InputStream data, long totalBytes) {
        // A null stream forces the length to 0, whatever totalBytes says.
        return new Response(status, mimeType, data, data == null ? 0 : totalBytes);
    }

    public static Response newFixedLengthResponse(Status status, String mimeType, String txt) {
        // The length is the byte count, not the character count: é is one character but two UTF-8
        // bytes. Null text becomes an empty body.
        byte[] bytes = txt == null ? new byte[0] : txt.getBytes(StandardCharsets.UTF_8);
        // The charset is appended to the given type, so text/plain becomes text/plain;
        // charset=UTF-8.
        return newFixedLengthResponse(status, mimeType + "; charset=UTF-8", new ByteArrayInputStream(bytes), bytes.length);
    }

    public Status getStatus() {
        return status;
    }

    public String getMimeType() {
        return mimeType;
    }

    public InputStream getData() {
        return data;
    }

    public long getContentLength() {
        return contentLength;
    }
}
