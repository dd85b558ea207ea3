/*
 * Generic confirm request whose factory takes the required type from the pre-processing info
 * rather than from the file-type enum.
 */
package com.wellatra.media.req;

import android.text.TextUtils;

import com.wellatra.media.MCManager;
import com.wellatra.media.upload.MCFileType;

import java.io.File;

public class FileUploadConfirmReq extends FileUploadCommonReq {

    private Long imgHeight;

    private Long imgWidth;

    private PreProcessInfoReq preProcessInfo;

    public Long getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(Long imgHeight) {
        this.imgHeight = imgHeight;
    }

    public Long getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(Long imgWidth) {
        this.imgWidth = imgWidth;
    }

    public PreProcessInfoReq getPreProcessInfo() {
        return preProcessInfo;
    }

    public void setPreProcessInfo(PreProcessInfoReq preProcessInfo) {
        this.preProcessInfo = preProcessInfo;
    }

    /**
     * An empty or null accessKey falls back to the MCManager key, and a missing file gives a size
     * of 0, as in the other confirm factories.
     */
    public static FileUploadConfirmReq createFileUploadConfirmParams(PreProcessInfoReq preProcessInfoReq, String md5, File file, String accessKey, String fileCode, MCFileType mcFileType) {
        FileUploadConfirmReq req = new FileUploadConfirmReq();
        req.setFileMd5(md5);
        req.setFileSize(file.length());
        req.setAccessKey(TextUtils.isEmpty(accessKey) ? MCManager.getInstance().getAccessKey() : accessKey);
        req.setFileCode(fileCode);
        // Unlike the audio, image and video factories, this one takes the type string from the
        // pre-process info, so a null preProcessInfoReq throws NullPointerException here.
        req.setRequireType(preProcessInfoReq.getMediaType());
        req.setSrcFileName(file.getName());
        req.setPreProcessInfo(preProcessInfoReq);
        return req;
    }
}
