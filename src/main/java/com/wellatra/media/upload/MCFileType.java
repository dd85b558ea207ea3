/*
 * Kind of file being uploaded; it decides the MIME type, requireType and confirm endpoint.
 */
package com.wellatra.media.upload;

public enum MCFileType {
    COMMON,
    IMAGE,
    VIDEO,
    AUDIO;
}
