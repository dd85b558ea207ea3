/*
 * Holds the single path one page name maps to; it is null until set.
 */
package com.web.library.groups.thor.enity;

/**
 * 页面路径配置: 页面名 -> 资源根目录下的路径(如 /client)
 */
public class ResourceConfig {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
