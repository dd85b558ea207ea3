package com.wellatra.media.resp;

/**
 * The stored file the pre-upload answer names when the service already holds it (instant upload).
 */
public class PreFileInfoResp extends FileInfoResp {

}
