/*
 * Bean of options for picking an image: whether to crop, a compression size, and a thumbnail width
 * and height, with no checks on any value.
 */
package com.wellatra.library.groups.webviewsdk.enity;

/**
 * 相册选图配置：是否裁剪、压缩大小和缩略图宽高
 */
public class ImageConfig {
    private boolean crop;
    private long compressSize;
    /**
     * Width and height are ints that start at 0 when unset, and no units are fixed here.
     */
    private int thumbWidth;
    private int thumbHeight;

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public long getCompressSize() {
        return compressSize;
    }

    public void setCompressSize(long compressSize) {
        this.compressSize = compressSize;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }
}
