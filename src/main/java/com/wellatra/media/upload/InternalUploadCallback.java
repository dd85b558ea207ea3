/*
 * Receives the outcome and byte progress of a single COS transfer.
 */
package com.wellatra.media.upload;

public interface InternalUploadCallback {
    void onSuccess(String json);
    void onFail(String errCode, String message);
    void onProgress(long complete, long total);
}
