/*
 * Serves one request from files under rootDir on external storage. getRoot is the only place the
 * base directory is chosen, so overriding it redirects every read. The slash-prefixed path is
 * resolved as a child of that root.
 */
package com.web.library.groups.webserver.web.server;

import android.content.Context;
import android.os.Environment;

import com.web.library.groups.webserver.web.htmlcache.base.HtmlCache;
import com.web.library.groups.webserver.web.server.base.Server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 从 sdcard/rootDir 取资源
 */
public class StorageServer extends Server {
    public StorageServer(Context context, String rootDir, String url, HtmlCache htmlCache) {
        super(context, rootDir, url, htmlCache);
    }

    protected File getRoot() {
        return new File(Environment.getExternalStorageDirectory(), rootDir);
    }

    @Override
    protected InputStream open(String path) throws IOException {
        return new FileInputStream(new File(getRoot(), path));
    }
}
