/*
 * File-based cache with its root moved to the app's private files directory, which needs no
 * storage permission.
 */
package com.web.library.groups.webserver.web.htmlcache;

import android.content.Context;

import java.io.File;

/**
 * 应用私有目录 files/rootDir 下的页面(Thor下载解压的位置)
 */
public class DataHtmlCache extends StorageHtmlCache {
    public DataHtmlCache(Context context, String rootDir) {
        super(context, rootDir);
    }

    @Override
    protected File getRoot() {
        return new File(context.getFilesDir(), rootDir);
    }
}
