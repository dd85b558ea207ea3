/*
 * Logs each OkHttp exchange at the chosen Level and records the same pieces in an IReqLogEvent.
 * intercept builds the request log and writes it before calling chain.proceed. It then builds the
 * response log with the timing and a retry count taken from the rxnetwork-retryCount header, and
 * finally hands the event to postReqLogRxbus. createReqLogEvent and postReqLogRxbus are subclass
 * hooks; here they make an EmptyReqLogEvent and do nothing. Gzip bodies are read out for logging
 * and replaced by rebuilt bodies holding the same bytes, so the rest of the chain can still read
 * them.
 */
package com.wellatra.library.groups.rxnetwork.interceptor;

import android.text.TextUtils;

import com.wellatra.library.groups.rxnetwork.event.EmptyReqLogEvent;
import com.wellatra.library.groups.rxnetwork.event.IReqLogEvent;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;
import okio.Source;

/** 日志拦截器
 */
public class BaseHttpLoggingInterceptor implements Interceptor {

    /**
     * Every message goes to this java.util.logging logger at INFO.
     */
    private static final java.util.logging.Logger rxNetworkLogger = java.util.logging.Logger.getLogger("RxNetwork");
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Static, so it is shared by all instances and threads. Copy-on-write lets concurrent add,
     * remove and contains calls run without a lock.
     */
    private static List<Buffer> CACHE_LOG_BUFFER_LIST = new CopyOnWriteArrayList<Buffer>();//缓存请求内容

    //输出日志接口
    public interface Logger {
        /**
         * Splits messages longer than 3500 characters into 3500-character pieces: 8000 characters
         * log as 0–3500, 3500–7000 and 7000–8000. Shorter messages, and null, are logged in one
         * call.
         */
        public static final Logger DEFAULT = new Logger() {
            @Override
            public void log(String message) {
                if(message != null && message.length() > 3500) {
                    int start = 0;
                    while (start<message.length()) {
                        int end = start+3500;
                        if(end < message.length()) {
                            rxNetworkLogger.log(java.util.logging.Level.INFO, message.substring(start, end));
                        }else {
                            rxNetworkLogger.log(java.util.logging.Level.INFO, message.substring(start, message.length()));
                        }
                        start = end;
                    }
                }
                else
                    rxNetworkLogger.log(java.util.logging.Level.INFO, message);
            }
        };

        void log(String message);
    }

    private final Logger logger;

    public BaseHttpLoggingInterceptor() {
        this(Logger.DEFAULT);
    }

    public BaseHttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    /** Log级别枚举 */
    public enum Level {
        NONE,       //不记录日志
        BASIC,      //使用REQUEST和STATUS_LINE消息类型
        HEADERS,    //使用REQUEST，STATUS_LINE和HEADER消息类型
        BODY        //使用REQUEST，STATUS_LINE，HEADER和BODY消息类型
    }

    /**
     * Volatile so a level set on another thread is seen by the next intercept.
     */
    private volatile Level level = Level.NONE;

    /** 改变Log级别. */
    public BaseHttpLoggingInterceptor setLevel(Level level) {
        if (level == null) throw new NullPointerException("level == null. Use Level.NONE instead.");
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    /** 重写拦截器处理 */
    @Override public Response intercept(Chain chain) throws IOException {
        // Read once so one exchange is logged at a single level even if setLevel runs meanwhile.
        Level level = this.level;

        Request request = chain.request();
        // NONE skips all logging and the event hook.
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        IReqLogEvent reqLogEvent = createReqLogEvent();

        StringBuffer reqLog = new StringBuffer();
        StringBuffer resLog = new StringBuffer();

        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();

        //request header
        String requestStartMessage = "--> " + request.method() + ' ' + request.url() + (connection != null ? " " + connection.protocol() : "");
        // The size is added to the start line only when headers are not logged. contentLength()
        // may be -1 when the length is unknown, and it is shown as is.
        if (!logHeaders && hasRequestBody) {
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }
        reqLog.append(requestStartMessage + '\n');
        reqLogEvent.setRequestTimeStamp(System.currentTimeMillis());
        reqLogEvent.setRequestStartMessage(requestStartMessage + '\n');
        // Filled from the rxnetwork-retryCount header and appended to the response status line.
        String retryString = null;
        if (logHeaders) {

            if (hasRequestBody) {
                // Request body headers are only present when installed as a network interceptor. Force
                // them to be included (when available) so there values are known.
                if (requestBody.contentType() != null) {
                    reqLog.append("Content-Type: " + requestBody.contentType() + '\n');
                    reqLogEvent.getRequestHeaderList().add("Content-Type: " + requestBody.contentType() + '\n');
                }
                if (requestBody.contentLength() != -1) {
                    reqLog.append("Content-Length: " + requestBody.contentLength() + '\n');
                    reqLogEvent.getRequestHeaderList().add("Content-Length: " + requestBody.contentLength() + '\n');
                }
            }

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    //如果存在重试，记录重试次数
                    if (name.equalsIgnoreCase("rxnetwork-retryCount")) {
                        retryString = headers.value(i);
                    }

                    reqLog.append(name + ": " + headers.value(i) + '\n');
                    reqLogEvent.getRequestHeaderList().add(name + ": " + headers.value(i) + '\n');
                }
            }

            // For encoded request bodies, appendGzipRequest logs and rebuilds gzip ones, and other
            // encodings pass through unlogged. The END line says "omitted" in both cases.
            if (logBody && hasRequestBody) {
                if (bodyEncoded(request.headers())) {
                    request = appendGzipRequest(request, reqLog, reqLogEvent);
                    reqLog.append("--> END " + request.method() + " (encoded body omitted)\n");
                    reqLogEvent.setRequestEndMessage("--> END " + request.method() + " (encoded body omitted)\n");
                } else {
                    Buffer buffer = new Buffer();
                    // requestBodyWriteTo returns the request unchanged, so requestBody still
                    // belongs to it.
                    request = requestBodyWriteTo(request, buffer);
                    appendRequest(buffer, request.method(), requestBody.contentType(), requestBody.contentLength(), reqLog, reqLogEvent);
                }
            } else {
                String requestEndMessage = "--> END " + request.method() + '\n';
                reqLog.append(requestEndMessage);
                reqLogEvent.setRequestEndMessage(requestEndMessage);
            }
        }

        // Written before proceeding, so the request shows up even if the call then fails.
        logger.log(reqLog.toString());

        long startNs = System.nanoTime();
        Response response;
        // A failure is logged and rethrown, and no response log or event is produced.
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            logger.log("<-- HTTP FAILED: " + e);
            e.printStackTrace();
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";

        // A 200 OK at level BASIC taking 120 ms with 512 bytes reads "<-- 200 OK <url> (120ms,
        // 512-byte body)". "(重试：2)" is appended when the retry header was 2.
        String strResLog = "<-- " + response.code() + (response.message().isEmpty() ? "" : ' ' + response.message()) + ' ' + response.request().url()
                + " (" + tookMs + "ms" + (!logHeaders ? ", " + bodySize + " body" : "") + ')' + (!TextUtils.isEmpty(retryString) ? "(重试：" + retryString + ")" : "") + '\n';
        resLog.append(strResLog);
        reqLogEvent.setConstTime(tookMs);//耗时
        reqLogEvent.setResponseTimeStamp(System.currentTimeMillis());
        reqLogEvent.setResponseStartMessage(strResLog);
        reqLogEvent.setResponseHttpCode(response.code());//响应http状态码

        if (logHeaders) {
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                resLog.append(headers.name(i) + ": " + headers.value(i) + '\n');
                reqLogEvent.getResponseHeaderList().add(headers.name(i) + ": " + headers.value(i) + '\n');
            }

            // hasBody is false for HEAD requests and for 204 or 304 responses, which end with a
            // plain END line.
            if (logBody && HttpHeaders.hasBody(response)) {
                if (bodyEncoded(response.headers())) {
                    // The response is replaced because appendGzipResponse consumes the original
                    // body.
                    response = appendGzipResponse(response, resLog, reqLogEvent);
                    resLog.append("<-- END HTTP (encoded body omitted)\n");
                    reqLogEvent.setResponseEndMessage("<-- END HTTP (encoded body omitted)\n");
                } else {
                    // For a binary body, intercept returns here, so neither the response log nor
                    // postReqLogRxbus runs.
                    boolean isAppendOk = appendResponse(responseBody.source(), responseBody.contentType(), contentLength, resLog, reqLogEvent);
                    if (!isAppendOk) {
                        return response;
                    }
                }
            } else {
                resLog.append("<-- END HTTP\n");
                reqLogEvent.setResponseEndMessage("<-- END HTTP\n");
            }
        }

        logger.log(resLog.toString());

        // Reached only after a logged response, so not for level NONE, failed calls or binary
        // bodies.
        postReqLogRxbus(reqLogEvent, chain.call());//发送请求结果给监听RxBus监听者

        return response;
    }

    //创建请求事件
    protected IReqLogEvent createReqLogEvent() {
        return new EmptyReqLogEvent();
    }

    /**
     * Only gzip is handled; other encodings return the request untouched. The body is cloned
     * before readByteArray, because readByteArray empties originBuffer. The clone's bytes back the
     * rebuilt body sent down the chain, while the drained copy is gunzipped only for the log.
     */
    private Request appendGzipRequest(final Request originRequest, final StringBuffer reqLog, IReqLogEvent reqLogEvent) throws IOException {

        if (!isGzip(originRequest.headers())) {
            return originRequest;
        }

        Buffer originBuffer = new Buffer();
        final RequestBody originRequestBody = originRequest.body();
        originRequestBody.writeTo(originBuffer);
        final Buffer decodedRequestBodyBuffer = originBuffer.clone();

        appendRequest(Okio.buffer(new GzipSource(Okio.source(new ByteArrayInputStream(originBuffer.readByteArray())))), originRequest.method(), originRequestBody.contentType(),
                originRequestBody.contentLength(), reqLog, reqLogEvent);

        // The rebuilt body keeps the original content type and length and streams the cloned
        // bytes.
        Request request = originRequest.newBuilder().method(originRequest.method(), new RequestBody() {
            @Override public MediaType contentType() {
                return originRequestBody.contentType();
            }
            @Override public long contentLength() throws IOException {
                return originRequestBody.contentLength();
            }
            @Override public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(decodedRequestBodyBuffer.inputStream());
                    sink.writeAll(source);
                } finally {
                    Util.closeQuietly(source);
                }
            }
        }).build();
        return request;
    }

    private void appendRequest(BufferedSource originSource, String reqMethod, MediaType contentType
            , long contentLength, StringBuffer reqLog, IReqLogEvent reqLogEvent) throws IOException {
        // Pulls the whole source into its buffer, and readString then consumes it. The charset
        // comes from the content type and defaults to UTF-8.
        originSource.request(Long.MAX_VALUE);
        Buffer buffer = originSource.buffer();

        Charset charset = UTF8;
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }

        if (isPlaintext(buffer)) {
            String reqParam = buffer.readString(charset);
            reqLog.append(reqParam + '\n');
            // contentLength is the declared length, which is the compressed size for gzip bodies
            // and may be -1.
            reqLog.append("--> END " + reqMethod + " (" + contentLength + "-byte body)\n");
            reqLogEvent.setRequestParam(reqParam);
            reqLogEvent.setRequestEndMessage("--> END " + reqMethod + " (" + contentLength + "-byte body)\n");
        } else {
            reqLog.append("--> END " + reqMethod + " (binary " + contentLength + "-byte body omitted)\n");
            reqLogEvent.setRequestEndMessage("--> END " + reqMethod + " (binary " + contentLength + "-byte body omitted)\n");
        }
    }

    /**
     * bytes() reads the whole body into memory. Keeping the array lets the rebuilt body's source()
     * open a fresh stream on every call. Its contentLength stays the compressed length, while the
     * log reports the decompressed size.
     */
    private Response appendGzipResponse(final Response originResponse, final StringBuffer resLog, IReqLogEvent reqLogEvent) throws IOException {
        if (!isGzip(originResponse.headers())) {
            return originResponse;
        }

        final ResponseBody originResponseBody = originResponse.body();
        final byte[] bodyBytes = originResponseBody.bytes();

        appendResponse(Okio.buffer(new GzipSource(Okio.source(new ByteArrayInputStream(bodyBytes)))), originResponseBody.contentType(),
                originResponseBody.contentLength(), resLog, reqLogEvent);

        Response response = originResponse.newBuilder().body(new ResponseBody() {
            @Override public MediaType contentType() {
                return originResponseBody.contentType();
            }
            @Override public long contentLength() {
                return originResponseBody.contentLength();
            }
            @Override public BufferedSource source() {
                return Okio.buffer(Okio.source(new ByteArrayInputStream(bodyBytes)));
            }
        }).build();
        return response;
    }

    /**
     * Returns false for a binary body after logging only its size. The text is read from a clone,
     * so the buffered bytes stay available to the next reader of the response.
     */
    private boolean appendResponse(BufferedSource originSource, MediaType contentType, long contentLength,
                                   StringBuffer resLog, IReqLogEvent reqLogEvent) throws IOException {
        originSource.request(Long.MAX_VALUE);
        Buffer buffer = originSource.buffer();

        Charset charset = UTF8;
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }

        if (!isPlaintext(buffer)) {
            resLog.append("<-- END HTTP (binary " + buffer.size() + "-byte body omitted)\n");
            reqLogEvent.setResponseEndMessage("<-- END HTTP (binary " + buffer.size() + "-byte body omitted)\n");
            return false;
        }

        // A declared length of 0 skips the text, while -1 (unknown) is still read.
        if (contentLength != 0) {
            String resParam = buffer.clone().readString(charset);
            resLog.append(resParam + '\n');
            reqLogEvent.setResponseParam(resParam);
        }

        resLog.append("<-- END HTTP (" + buffer.size() + "-byte body)\n");
        reqLogEvent.setResponseEndMessage("<-- END HTTP (" + buffer.size() + "-byte body)\n");
        return true;
    }

    /** 将请求体写入日志缓冲区，multipart请求写入期间登记该缓冲区 */
    protected Request requestBodyWriteTo(Request request, Buffer buffer) throws IOException {
        // Protected so a subclass can change how the body is captured. The request is returned as
        // given.
        MediaType mediaType = request.body().contentType();
        boolean isMultipart = mediaType != null ? "multipart".equals(mediaType.type()) : false;

        if (isMultipart) {
            // Only multipart buffers are registered, and only while writeTo runs, so isLogBuffer
            // is true just during that write.
            CACHE_LOG_BUFFER_LIST.add(buffer);
        }

        request.body().writeTo(buffer);

        if (isMultipart) {
            CACHE_LOG_BUFFER_LIST.remove(buffer);
        }

        return request;
    }

    /** 判断写入目标是否为日志用的缓冲区 */
    public static boolean isLogBuffer(BufferedSink sink) {
        // True only for buffers that requestBodyWriteTo has registered and not yet removed.
        return CACHE_LOG_BUFFER_LIST.contains(sink);
    }


    /** Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures. */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Samples at most 64 bytes and 16 code points. A NUL or any other non-whitespace
            // control character means binary, while tab and newline pass, and an empty buffer
            // counts as text. Sixteen code points take at most 64 bytes, so EOFException arises
            // only when the body itself ends mid-sequence.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // Any Content-Encoding other than identity, in any letter case, counts as encoded, e.g.
        // gzip or deflate.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    private boolean isGzip(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // Only a case-insensitive exact "gzip" is decompressed for logging.
        return contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip");
    }

    //发送请求结果给监听RxBus监听者
    protected void postReqLogRxbus(IReqLogEvent reqLogEvent, Call call) {
        //空方法，子类实现即可
    }
}
