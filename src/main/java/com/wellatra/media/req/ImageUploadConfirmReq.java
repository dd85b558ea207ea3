/*
 * Image confirm request that adds the image's pixel width and height to the shared upload fields,
 * along with the pre-processing info. Its static factory reads the dimensions from the file
 * header.
 */
package com.wellatra.media.req;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.wellatra.media.MCManager;
import com.wellatra.media.upload.MCFileType;

import java.io.File;

public class ImageUploadConfirmReq extends FileUploadCommonReq {

    private Integer imgHeight;

    private Integer imgWidth;

    private PreProcessInfoReq preProcessInfo;

    public Integer getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(Integer imgHeight) {
        this.imgHeight = imgHeight;
    }

    public Integer getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(Integer imgWidth) {
        this.imgWidth = imgWidth;
    }

    public PreProcessInfoReq getPreProcessInfo() {
        return preProcessInfo;
    }

    public void setPreProcessInfo(PreProcessInfoReq preProcessInfo) {
        this.preProcessInfo = preProcessInfo;
    }


    /**
     * Dimensions come from filePath while size and name come from file, so both should point to
     * the same image. The other fields follow the pattern of the other confirm factories.
     */
    public static ImageUploadConfirmReq createImageUploadConfirmParams(PreProcessInfoReq preProcessInfoReq, String filePath, String md5, File file, String accessKey, String fileCode, MCFileType mcFileType) {
        ImageUploadConfirmReq req = new ImageUploadConfirmReq();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads just the header, allocates no pixels and returns null, so
        // only outWidth and outHeight are used; they are -1 when the file can't be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        req.setImgHeight(options.outHeight);
        req.setImgWidth(options.outWidth);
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
