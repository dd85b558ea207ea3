/*
 * Read-only description of a stored file: its address, size, name, MD5 digest and media type. The
 * watermark and instant-upload answers extend it without adding fields. fileSize is a boxed Long,
 * so it can be null.
 */
package com.wellatra.media.resp;

import java.io.Serializable;

/**
 * A file as the media service stores it, handed to MCCallback.onSuccess.
 */
public class FileInfoResp implements Serializable {

    private String url;

    private Long fileSize;

    private String name;

    private String fileMd5;

    private String mediaType;

    public String getUrl() {
        return url;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public String getName() {
        return name;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getMediaType() {
        return mediaType;
    }
}
