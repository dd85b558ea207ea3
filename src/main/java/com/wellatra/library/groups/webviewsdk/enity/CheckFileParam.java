/*
 * Inherits the bridge-call envelope and adds a list of file strings to look up; the list may be
 * null or empty.
 */
package com.wellatra.library.groups.webviewsdk.enity;

import java.util.List;

/**
 * 查询文件是否已下载的参数
 */
public class CheckFileParam extends WebBaseObject<Object> {
    private List<String> fileList;

    public List<String> getFileList() {
        return fileList;
    }

    public void setFileList(List<String> fileList) {
        this.fileList = fileList;
    }
}
