/*
 * Read-only counterpart of PreProcessInfoReq. Both classes have the same two fields, so the values
 * can pass across one for one.
 */
package com.wellatra.media.resp;

import java.io.Serializable;

/**
 * Where the file is to be stored (saveKey) and as what (mediaType); sent back in the confirm
 * request as PreProcessInfoReq.
 */
public class PreProcessInfoResp implements Serializable {

    private String saveKey;

    private String mediaType;

    public String getSaveKey() {
        return saveKey;
    }

    public String getMediaType() {
        return mediaType;
    }
}
