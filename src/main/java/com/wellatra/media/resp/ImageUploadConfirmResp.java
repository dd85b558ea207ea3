package com.wellatra.media.resp;

/**
 * Confirm result for image uploads; the fields are those of FileInfoResp.
 */
public class ImageUploadConfirmResp extends GenericUploadConfirmResp {

}
