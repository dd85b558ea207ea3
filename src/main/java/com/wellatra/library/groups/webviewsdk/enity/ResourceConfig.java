/*
 * Bean for one module's entry in the local resource config, holding only its path.
 */
package com.wellatra.library.groups.webviewsdk.enity;

/**
 * 本地资源配置(config.txt)中一个模块的信息，path为模块在资源根目录下的路径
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
