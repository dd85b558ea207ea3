/*
 * Plain model for one image's thumbnail path and original path, with getters and setters; it does
 * no validation, and each field stays null until it is set.
 */
package com.wellatra.xcrm.common.view.uiphoto.entry;

import com.wellatra.xcrm.model.base.BaseModel;

/**
 * @Description: 图片路径，包括原图地址和缩略图地址
 */
public class ImagePathInfo extends BaseModel {

    /**
     * 缩略图地址
     */
    private String thumPath;
    /**
     * 原图地址
     */
    private String originalPath;

    public String getThumPath() {
        return thumPath;
    }

    public void setThumPath(String thumPath) {
        this.thumPath = thumPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
}
