/*
 * Read-only holder of one url string, with no setter or constructor.
 */
package com.wellatra.media.resp;

import java.io.Serializable;

/**
 * Address of a generated thumbnail.
 */
public class ProcessThumbResp implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
