/*
 * Serves one request's file from the app's assets, after turning the request path into an asset
 * path.
 */
package com.web.library.groups.webserver.web.server;

import android.content.Context;

import com.web.library.groups.webserver.web.htmlcache.base.HtmlCache;
import com.web.library.groups.webserver.web.server.base.Server;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从 assets/rootDir 取资源
 */
public class AssetServer extends Server {
    public AssetServer(Context context, String rootDir, String url, HtmlCache htmlCache) {
        super(context, rootDir, url, htmlCache);
    }

    /**
     * assets 路径不以"/"开头
     */
    public static String assetPath(String rootDir, String path) {
        // A null rootDir counts as empty, and one leading slash is dropped. For example, web with
        // /client/a.js gives web/client/a.js, and null with /a.js gives a.js.
        String assetPath = (rootDir == null ? "" : rootDir) + path;
        return assetPath.startsWith("/") ? assetPath.substring(1) : assetPath;
    }

    @Override
    protected InputStream open(String path) throws IOException {
        return context.getAssets().open(assetPath(rootDir, path));
    }
}
