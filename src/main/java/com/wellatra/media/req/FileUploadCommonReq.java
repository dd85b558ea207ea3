/*
 * Serializable base for upload requests, holding the fields that the confirm requests share: file
 * code, access key, size, source name, MD5, required type, content type, risk data and expiry.
 * Subclasses add their own fields and static factories, and those factories set only some of these
 * fields. Every field is an object type, so anything left unset stays null.
 */
package com.wellatra.media.req;

import java.io.Serializable;

public class FileUploadCommonReq implements Serializable {

    private String fileCode;

    private String accessKey;

    /**
     * Byte count, which the factories take from File.length(), so a missing file yields 0 rather
     * than null.
     */
    private Long fileSize;

    private String srcFileName;

    private String fileMd5;

    /**
     * The factories store either an MCFileType constant name or the pre-process media type here.
     */
    private String requireType;

    private String contentType;

    private RiskReq riskReq;

    private Long expire;

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Long getExpire() {
        return expire;
    }

    public void setExpire(Long expire) {
        this.expire = expire;
    }

    public String getFileCode() {
        return fileCode;
    }

    public void setFileCode(String fileCode) {
        this.fileCode = fileCode;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public String getRequireType() {
        return requireType;
    }

    public void setRequireType(String requireType) {
        this.requireType = requireType;
    }

    public RiskReq getRiskReq() {
        return riskReq;
    }

    public void setRiskReq(RiskReq riskReq) {
        this.riskReq = riskReq;
    }

    public String getSrcFileName() {
        return srcFileName;
    }

    public void setSrcFileName(String srcFileName) {
        this.srcFileName = srcFileName;
    }
}
