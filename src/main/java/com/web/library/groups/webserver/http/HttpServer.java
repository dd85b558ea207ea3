/*
 * Hides NanoHTTPD from subclasses. Each incoming session is wrapped in an IHTTPSession and passed
 * to handle, and the Response returned is copied into a NanoHTTPD fixed-length response. start
 * must be called before any request is served. The bind event is posted only after NanoHTTPD's
 * start returns without throwing.
 */
package com.web.library.groups.webserver.http;

import com.web.library.groups.webserver.event.WebServerBindEvent;
import com.web.library.groups.webserver.http.request.Method;
import com.web.library.groups.webserver.http.response.Response;
import com.wellatra.library.groups.common.rxbus.RxBus;

import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/**
 * 本地Http服务: 监听localhost上的端口, 每个请求交给{@link #handle(IHTTPSession)};
 * 收发由NanoHTTPD完成。端口绑定成功后发出{@link WebServerBindEvent}。
 */
public abstract class HttpServer {
    private final NanoHTTPD server;

    public HttpServer(int port) {
        // Binding to localhost means only clients on the same device reach the server.
        server = new NanoHTTPD("localhost", port) {
            @Override
            public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
                return HttpServer.this.serve(session);
            }
        };
    }

    private NanoHTTPD.Response serve(final NanoHTTPD.IHTTPSession session) {
        Response response = handle(new IHTTPSession() {
            @Override
            public String getUri() {
                return session.getUri();
            }

            @Override
            public Method getMethod() {
                // Converts by constant name, so every method NanoHTTPD reports needs a same-named
                // constant in Method, or valueOf throws IllegalArgumentException.
                return session.getMethod() == null ? null : Method.valueOf(session.getMethod().name());
            }
        });
        // handle must return a non-null Response, since all four of its fields are read here.
        return NanoHTTPD.newFixedLengthResponse(response.getStatus(), response.getMimeType(),
                response.getData(), response.getContentLength());
    }

    /**
     * 启动服务, 端口绑定后返回
     *
     * @param timeout 读取请求的超时(毫秒)
     * @param daemon  服务线程是否为守护线程
     */
    public void start(int timeout, boolean daemon) throws IOException {
        server.start(timeout, daemon);
        RxBus.getInstance().post(new WebServerBindEvent());
    }

    public abstract Response handle(IHTTPSession session);
}
