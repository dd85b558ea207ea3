/*
 * Receives the final file info, a failure code and message, or the progress of one upload.
 */
package com.wellatra.media.upload;

import com.wellatra.media.resp.FileInfoResp;

public interface MCCallback {

    void onSuccess(FileInfoResp resp);

    void onFail(String errCode, String message);

    void onProgress(long total, long received, int percent);
}
