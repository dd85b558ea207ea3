/*
 * Carries the package list and the page-path map of one configuration reply. Both are null until
 * their setters run, so readers must handle either one missing.
 */
package com.web.library.groups.thor.enity.resp;

import com.web.library.groups.thor.enity.FileInfo;
import com.web.library.groups.thor.enity.ResourceConfig;

import java.util.HashMap;
import java.util.List;

/**
 * 资源配置接口的data: 资源包列表和页面路径map
 */
public class ConfigResponse {
    private List<FileInfo> files;
    private HashMap<String, ResourceConfig> pathMap;

    public List<FileInfo> getFiles() {
        return files;
    }

    public void setFiles(List<FileInfo> files) {
        this.files = files;
    }

    public HashMap<String, ResourceConfig> getPathMap() {
        return pathMap;
    }

    public void setPathMap(HashMap<String, ResourceConfig> pathMap) {
        this.pathMap = pathMap;
    }
}
