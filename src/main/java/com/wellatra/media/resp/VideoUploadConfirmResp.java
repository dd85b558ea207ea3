package com.wellatra.media.resp;

/**
 * Confirm result for video uploads; the fields are those of FileInfoResp.
 */
public class VideoUploadConfirmResp extends GenericUploadConfirmResp {

}
