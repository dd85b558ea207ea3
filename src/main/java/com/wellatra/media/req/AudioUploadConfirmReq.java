/*
 * Request body that confirms an audio upload. It inherits the shared upload fields and adds image
 * dimensions and pre-processing info, and its static factory fills it from a local file.
 */
package com.wellatra.media.req;

import android.text.TextUtils;

import com.wellatra.media.MCManager;
import com.wellatra.media.upload.MCFileType;

import java.io.File;

public class AudioUploadConfirmReq extends FileUploadCommonReq{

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
     * Builds the request from the file and the caller's values. File.length() gives 0 bytes when
     * the file is missing, and a null or empty accessKey falls back to the MCManager singleton's
     * key. requireType is the enum constant's name, and image height and width stay null.
     */
    public static AudioUploadConfirmReq createAudioUploadConfirmParams(PreProcessInfoReq preProcessInfoReq, String md5, File file, String accessKey, String fileCode, MCFileType mcFileType) {
        AudioUploadConfirmReq req = new AudioUploadConfirmReq();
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
