/*
 * Preloads each module's index.html into memory, so a server can answer page requests without
 * reading storage. Subclasses supply how modules are listed and how a path is opened. Pages are
 * keyed by the same slash-prefixed path a server looks up, such as /client/index.html.
 */
package com.web.library.groups.webserver.web.htmlcache.base;

import android.content.Context;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 基础页面缓存: 资源根目录下每个模块的 index.html 读入内存, Server 先从这里取
 */
public abstract class HtmlCache {
    protected final Context context;
    protected final String rootDir;
    private final Map<String, byte[]> pages = new ConcurrentHashMap<>();

    public HtmlCache(Context context, String rootDir) {
        this.context = context;
        this.rootDir = rootDir;
    }

    /**
     * 重新缓存所有模块的 /模块名/index.html
     */
    public void cacheBaseWeb() {
        // The new set is built aside, so readers keep getting the old pages while the files are
        // read.
        Map<String, byte[]> fresh = new HashMap<>();
        String[] modules = listModules();
        if (modules != null) {
            for (String module : modules) {
                String path = "/" + module + "/index.html";
                try (InputStream in = open(path)) {
                    fresh.put(path, IOUtils.toByteArray(in));
                } catch (IOException ignored) {
                    // 没有index.html的目录不是页面模块
                }
            }
        }
        // Pages of modules that disappeared are dropped before the new ones are added. A reader
        // may briefly see old and new pages mixed, but never a missing page for a module that
        // still exists.
        pages.keySet().retainAll(fresh.keySet());
        pages.putAll(fresh);
    }

    /**
     * @param path 以"/"开头的请求路径
     * @return 缓存的页面, 没有时为null
     */
    public byte[] get(String path) {
        return pages.get(path);
    }

    /**
     * 资源根目录下的模块(目录)名
     */
    protected abstract String[] listModules();

    /**
     * 打开资源根目录下的文件
     */
    protected abstract InputStream open(String path) throws IOException;
}
