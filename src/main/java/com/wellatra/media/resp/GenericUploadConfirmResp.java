/*
 * Adds nothing to FileInfoResp; confirm responses such as AudioUploadConfirmResp extend it.
 */
package com.wellatra.media.resp;

public class GenericUploadConfirmResp extends FileInfoResp {

}
