/*
 * Bean describing one picked image for the page: its name, its size, and the file paths of the
 * image and of its thumbnail, all set from outside.
 */
package com.wellatra.library.groups.webviewsdk.enity;

/**
 * 相册选图回调给js的数据
 */
public class ImageCallBack {
    private String imgName;
    /**
     * A long, so sizes beyond the int range fit. It reads 0 when never set.
     */
    private long imgSize;
    private String imgPath;
    private String thumbImgPath;

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public long getImgSize() {
        return imgSize;
    }

    public void setImgSize(long imgSize) {
        this.imgSize = imgSize;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getThumbImgPath() {
        return thumbImgPath;
    }

    public void setThumbImgPath(String thumbImgPath) {
        this.thumbImgPath = thumbImgPath;
    }
}
