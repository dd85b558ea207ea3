/*
 * Response to a pre-upload check, mapped by Gson: one flag for whether to continue and one for
 * compression compensation, plus nested file, pre-process and cosTempInfo objects.
 */
package com.wellatra.media.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PreUploadResp implements Serializable {

    /**
     * The JSON key is the Java keyword continue, which can't be a field name, so this annotation
     * maps it onto isContinue; without it the flag would stay false.
     */
    @SerializedName("continue")
    private boolean isContinue;

    /**
     * Gson reads and writes this field under the key compensate, and when that key is absent the
     * primitive stays false.
     */
    @SerializedName("compensate")
    private boolean isCompensate; //文件压缩是否需要补偿

    private PreFileInfoResp fileInfo; // 秒传的文件信息

    private PreProcessInfoResp preProcessInfo; //文件预处理信息

    private CosTempInfoResp cosTempInfo;

    public boolean isContinue() {
        return isContinue;
    }

    public void setContinue(boolean aContinue) {
        isContinue = aContinue;
    }

    public boolean isCompensate() {
        return isCompensate;
    }

    public void setCompensate(boolean compensate) {
        isCompensate = compensate;
    }

    public PreFileInfoResp getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(PreFileInfoResp fileInfo) {
        this.fileInfo = fileInfo;
    }

    public PreProcessInfoResp getPreProcessInfo() {
        return preProcessInfo;
    }

    public void setPreProcessInfo(PreProcessInfoResp preProcessInfo) {
        this.preProcessInfo = preProcessInfo;
    }

    public CosTempInfoResp getCosTempInfo() {
        return cosTempInfo;
    }

    public void setCosTempInfo(CosTempInfoResp cosTempInfo) {
        this.cosTempInfo = cosTempInfo;
    }
}
