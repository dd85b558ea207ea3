/*
 * Plain mutable bean for one resource package: its ids, the zip file name and where to fetch it.
 * Nothing is validated, so unset strings stay null and unset ids stay 0, which is distinct from
 * the -1 marker.
 */
package com.web.library.groups.thor.enity;

/**
 * 资源包(模块zip)信息: 配置接口返回, 也缓存在ThorSP中; id为-1代表本地assets类型的thor分包
 */
public class FileInfo {
    private long id;
    private long channelId;
    private long nodeId;
    /**
     * 模块文件名, 如 client.zip
     */
    private String fileName;
    /**
     * 下载地址(assets分包为 thor/xxx.zip)
     */
    private String fileUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public long getNodeId() {
        return nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
