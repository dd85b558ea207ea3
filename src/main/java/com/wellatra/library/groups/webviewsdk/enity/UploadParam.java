/*
 * Bridge-call envelope plus an upload target url, the local file paths to send, the form field
 * name for the files and the request headers. Other form fields travel in the inherited data.
 */
package com.wellatra.library.groups.webviewsdk.enity;

import java.util.ArrayList;
import java.util.Map;

/**
 * 上传文件参数：fileKey为文件字段名(默认file)，data为其余表单字段
 */
public class UploadParam extends WebBaseObject<Object> {
    private String url;
    private ArrayList<String> filePathList;
    /**
     * Starts null, and this class applies no default name.
     */
    private String fileKey;
    private Map<String, String> header;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<String> getFilePathList() {
        return filePathList;
    }

    public void setFilePathList(ArrayList<String> filePathList) {
        this.filePathList = filePathList;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }
}
