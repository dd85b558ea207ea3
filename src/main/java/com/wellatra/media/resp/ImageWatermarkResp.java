package com.wellatra.media.resp;

/**
 * The watermarked image, as a stored file.
 */
public class ImageWatermarkResp extends FileInfoResp {

}
