/*
 * Holds a save key and a media type behind getters only, so its fields are set by deserialization
 * rather than by callers.
 */
package com.wellatra.media.req;

import java.io.Serializable;

/**
 * The pre-upload's preProcessInfo, sent back with the confirm request.
 */
public class PreProcessInfoReq implements Serializable {

    private String saveKey;

    private String mediaType;

    public String getSaveKey() {
        return saveKey;
    }

    public String getMediaType() {
        return mediaType;
    }
}
