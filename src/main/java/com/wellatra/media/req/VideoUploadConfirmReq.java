/*
 * Video confirm request shaped like the audio one: shared upload fields plus nullable Long image
 * dimensions and pre-processing info, filled by a static factory.
 */
package com.wellatra.media.req;

import android.text.TextUtils;

import com.wellatra.media.MCManager;
import com.wellatra.media.upload.MCFileType;

import java.io.File;

public class VideoUploadConfirmReq extends FileUploadCommonReq {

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
     * Sets MD5, byte size, access key, file code, type and source name from the arguments. A null
     * or empty accessKey is replaced by the MCManager key, requireType is mcFileType.name(), and
     * width and height are left null for the caller to set.
     */
    public static VideoUploadConfirmReq createVideoUploadConfirmParams(PreProcessInfoReq preProcessInfoReq, String md5, File file, String accessKey, String fileCode, MCFileType mcFileType) {
        VideoUploadConfirmReq req = new VideoUploadConfirmReq();
        req.setFileMd5(md5);
        req.setFileSize(file.length());
        req.setAccessKey(TextUtils.isEmpty(accessKey) ? MCManager.getInstance().getAccessKey() : accessKey);
        req.setFileCode(fileCode);
        req.setRequireType(mcFileType.name());
        req.setSrcFileName(file.getName());
        req.setPreProcessInfo(preProcessInfoReq);
        return req;
    }
}
