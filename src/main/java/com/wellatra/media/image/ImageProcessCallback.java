/*
 * Receives a thumbnail result string on success, or an error code and message.
 */
package com.wellatra.media.image;

public interface ImageProcessCallback {
    void onSuccess(String result);

    void onFail(String errCode, String errMsg);
}
