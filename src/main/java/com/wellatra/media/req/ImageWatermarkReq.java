/*
 * Serializable request bean: an access key, the source image url, and two lists of marks, image
 * items and text items, either of which may be left null.
 */
package com.wellatra.media.req;

import java.io.Serializable;
import java.util.List;

/**
 * Asks the media service to put image and/or text marks on the image at url.
 */
public class ImageWatermarkReq implements Serializable {

    private String accessKey;

    private String url;

    /**
     * Lists are stored as given, not copied, so later changes by the caller show up in the
     * request.
     */
    private List<ImageWatermarkItem> imageItemList;

    private List<TextWatermarkItem> textItemList;

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageItemList(List<ImageWatermarkItem> imageItemList) {
        this.imageItemList = imageItemList;
    }

    public void setTextItemList(List<TextWatermarkItem> textItemList) {
        this.textItemList = textItemList;
    }
}
