/*
 * Page cache whose modules are the entries listed under rootDir in the app's assets. A listing
 * failure returns null, which the base class treats as no modules. Paths go through
 * AssetServer.assetPath, so cache and server resolve a path the same way.
 */
package com.web.library.groups.webserver.web.htmlcache;

import android.content.Context;

import com.web.library.groups.webserver.web.htmlcache.base.HtmlCache;
import com.web.library.groups.webserver.web.server.AssetServer;

import java.io.IOException;
import java.io.InputStream;

/**
 * assets/rootDir 下的页面
 */
public class AssetHtmlCache extends HtmlCache {
    public AssetHtmlCache(Context context, String rootDir) {
        super(context, rootDir);
    }

    @Override
    protected String[] listModules() {
        try {
            return context.getAssets().list(rootDir);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected InputStream open(String path) throws IOException {
        return context.getAssets().open(AssetServer.assetPath(rootDir, path));
    }
}
