/*
 * Answers one request for a fixed url. The path is completed, looked up in the optional page
 * cache, or else read fully through the subclass's open, and returned as a fixed-length response
 * typed by file extension.
 */
package com.web.library.groups.webserver.web.server.base;

import android.content.Context;

import com.web.library.groups.webserver.WebServer;
import com.web.library.groups.webserver.http.response.Response;
import com.web.library.groups.webserver.http.response.Status;
import com.web.library.groups.webserver.web.htmlcache.base.HtmlCache;

import org.apache.commons.io.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import fi.iki.elonen.NanoHTTPD;

/**
 * 一次请求: 在资源根目录下找到 url 对应的文件并返回; 缓存过的页面直接取缓存
 */
public abstract class Server {
    protected final Context context;
    protected final String rootDir;
    protected final String url;
    protected final HtmlCache htmlCache;

    public Server(Context context, String rootDir, String url, HtmlCache htmlCache) {
        this.context = context;
        this.rootDir = rootDir;
        this.url = url;
        this.htmlCache = htmlCache;
    }

    public Response getBody() {
        // A trailing slash means the folder's index page: /client/ becomes /client/index.html,
        // which is also the key HtmlCache stores.
        String path = url.endsWith("/") ? url + "index.html" : url;
        // The MIME type comes from the extension via NanoHTTPD's table, so index.html gives
        // text/html.
        String mimeType = NanoHTTPD.getMimeTypeForFile(path);
        // With no cache, or no cached entry, the file is read from the source. Cached bytes are
        // served even if the file has changed since cacheBaseWeb last ran.
        byte[] body = htmlCache == null ? null : htmlCache.get(path);
        if (body == null) {
            try (InputStream in = open(path)) {
                body = IOUtils.toByteArray(in);
            } catch (IOException e) {
                // Any read failure, not only a missing file, ends in this plain-text 404.
                WebServer.log("not found=====>" + path);
                return Response.newFixedLengthResponse(Status.NOT_FOUND, "text/plain", "Not Found");
            }
        }
        return Response.newFixedLengthResponse(Status.OK, mimeType, new ByteArrayInputStream(body), body.length);
    }

    /**
     * 打开资源根目录下的文件
     *
     * @param path 以"/"开头的路径
     */
    protected abstract InputStream open(String path) throws IOException;
}
