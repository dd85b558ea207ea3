/*
 * File-based page cache under external storage. Listing and opening both go through getRoot, so a
 * subclass changes only that.
 */
package com.web.library.groups.webserver.web.htmlcache;

import android.content.Context;
import android.os.Environment;

import com.web.library.groups.webserver.web.htmlcache.base.HtmlCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * sdcard/rootDir 下的页面
 */
public class StorageHtmlCache extends HtmlCache {
    public StorageHtmlCache(Context context, String rootDir) {
        super(context, rootDir);
    }

    protected File getRoot() {
        return new File(Environment.getExternalStorageDirectory(), rootDir);
    }

    @Override
    protected String[] listModules() {
        // File.list returns null when the root is missing or not a directory, and the base class
        // then caches nothing.
        return getRoot().list();
    }

    @Override
    protected InputStream open(String path) throws IOException {
        return new FileInputStream(new File(getRoot(), path));
    }
}
