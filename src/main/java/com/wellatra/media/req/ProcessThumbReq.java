/*
 * Write-only request body. Callers set the access key, the source image url and the list of image
 * operations. There are no getters, so the values leave the object only through serialization.
 */
package com.wellatra.media.req;

import java.io.Serializable;
import java.util.List;

/**
 * Asks the media service for a processed copy (thumbnail) of the image at url.
 */
public class ProcessThumbReq implements Serializable {

    private String accessKey;

    private String url;

    private List<ImageOperationItem> imageOperationList;

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageOperationList(List<ImageOperationItem> imageOperationList) {
        this.imageOperationList = imageOperationList;
    }
}
