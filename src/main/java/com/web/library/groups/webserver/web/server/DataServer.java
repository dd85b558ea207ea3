/*
 * File-based server whose root is the app's private files directory instead of external storage;
 * everything else comes from StorageServer.
 */
package com.web.library.groups.webserver.web.server;

import android.content.Context;

import com.web.library.groups.webserver.web.htmlcache.base.HtmlCache;

import java.io.File;

/**
 * 从应用私有目录 files/rootDir 取资源(Thor下载解压的位置)
 */
public class DataServer extends StorageServer {
    public DataServer(Context context, String rootDir, String url, HtmlCache htmlCache) {
        super(context, rootDir, url, htmlCache);
    }

    @Override
    protected File getRoot() {
        return new File(context.getFilesDir(), rootDir);
    }
}
