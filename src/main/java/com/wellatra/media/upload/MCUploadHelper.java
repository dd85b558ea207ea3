/*
 * Static entry points that upload an image, video, audio or typed file, each by submitting a task
 * to one shared thread pool that calls InternalUpload.preUpload with the access key, path, file
 * type, optional RiskReq and callback. Overloads without an access key read it from the MCManager
 * singleton and throw a RuntimeException on the caller's thread when it is empty, and overloads
 * without a RiskReq pass null. Only the image route checks that MCManager has a Context. When that
 * route gets a positive size limit, it re-encodes the image into the cache directory and uploads
 * that copy instead of the original.
 */
package com.wellatra.media.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.wellatra.media.MCManager;
import com.wellatra.media.req.RiskReq;
import com.wellatra.media.util.LocalFileUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件上传 帮助类
 */
public class MCUploadHelper {
    /**
     * A cached pool starts a new thread when none is idle and reuses idle ones, so several uploads
     * run side by side; every upload method here submits to this single static instance.
     */
    private static final ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * 图片上传，视频、音频、语音参照本demo进行封装即可
     * @param path 图片本地绝对路径
     * @param callback 回调函数
     */
    public static void uploadImage(String path, MCCallback callback) {
        // The key check runs on the caller's thread before anything is queued, so a missing key
        // surfaces as an exception rather than through the callback; the same pattern repeats in
        // each overload that has no key parameter.
        if (TextUtils.isEmpty(MCManager.getInstance().getAccessKey())) {
            throw new RuntimeException("未设置accessKey");
        }
        // -1 is the size limit that skips compression, since only values above 0 trigger it.
        uploadImage(MCManager.getInstance().getAccessKey(), -1, path, callback);
    }

    public static void uploadImage(String path, RiskReq risk, MCCallback callback) {
        if (TextUtils.isEmpty(MCManager.getInstance().getAccessKey())) {
            throw new RuntimeException("未设置accessKey");
        }
        uploadImage(MCManager.getInstance().getAccessKey(), -1, path, risk, callback);
    }
    /** 图片上传，使用指定的accessKey，不压缩 */
    public static void uploadImage(String accessKey, String path, MCCallback callback) {
        uploadImage(accessKey, -1, path, callback);
    }

    public static void uploadImage(String accessKey, String path, RiskReq risk, MCCallback callback) {
        uploadImage(accessKey, -1, path, risk, callback);
    }

    /** 图片上传，支持设置图片大小限制,-1不进行压缩 */
    public static void uploadImage(final String accessKey, final int sizeLimitKb, final String path, MCCallback callback) {
        uploadImage(accessKey, sizeLimitKb, path, null, callback);
    }

    public static void uploadImage(final String accessKey, final int sizeLimitKb, final String path, RiskReq risk, MCCallback callback) {
        // The Context is needed later for the cache directory; it is checked here, before
        // submitting, even when no compression will happen, so an uninitialised SDK fails on the
        // caller's thread.
        if (MCManager.getInstance().getContext() == null) {
            throw new RuntimeException("MCSdk 未初始化，请先初始化，再进行上传");
        }
        // Everything inside runs on a pool thread, so the callback is invoked from that thread,
        // including for the decode failure below.
        executorService.submit(() -> {
            String uploadPath = path;

            //设置了大小限制时先压缩到缓存目录，再上传压缩后的文件
            if (sizeLimitKb > 0) {
                // Passing options lets decodeFile fill outMimeType, which is used below to pick
                // the output format.
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                // decodeFile returns null when the path can't be read or decoded; that ends the
                // task with code "-1" and no upload.
                if (bitmap == null) {
                    if (callback != null) {
                        callback.onFail("-1", "图片不存在");
                    }
                    return;
                } else {
                    Bitmap.CompressFormat format;
                    String type = options.outMimeType;
                    // Only a PNG source stays PNG; any other or unknown MIME type is re-encoded as
                    // JPEG.
                    if ("image/png".equalsIgnoreCase(type)) {
                        format = Bitmap.CompressFormat.PNG;
                    } else {
                        format = Bitmap.CompressFormat.JPEG;
                    }
                    String fileName = new File(path).getName();
                    // The copy keeps the source file name under media_center in the app cache,
                    // e.g. /x/y/photo.png becomes <cache>/media_center/photo.png, so a later image
                    // with the same name replaces it.
                    uploadPath = LocalFileUtils.getCachedFilePath(MCManager.getInstance().getContext(), fileName);
                    LocalFileUtils.compressImage(uploadPath, bitmap, sizeLimitKb, format);
                }
            }
            // uploadPath is the original path, or the compressed copy when a limit was set.
            new InternalUpload().preUpload(accessKey, uploadPath, MCFileType.IMAGE, risk, callback);
        });
    }

    /**
     * 文件上传
     * @param fileType 文件类型
     * @param path 文件绝对路径
     * @param callback 回调函数
     */
    public static void uploadFile(final MCFileType fileType, final String path, MCCallback callback) {
        if (TextUtils.isEmpty(MCManager.getInstance().getAccessKey())) {
            throw new RuntimeException("未设置accessKey");
        }
        uploadFile(MCManager.getInstance().getAccessKey(), fileType, path, callback);
    }

    public static void uploadFile(final MCFileType fileType, final String path, RiskReq risk, MCCallback callback) {
        if (TextUtils.isEmpty(MCManager.getInstance().getAccessKey())) {
            throw new RuntimeException("未设置accessKey");
        }
        uploadFile(MCManager.getInstance().getAccessKey(), fileType, path, risk, callback);
    }

    public static void uploadFile(final String accessKey, final MCFileType fileType, final String path, MCCallback callback) {
        uploadFile(accessKey, fileType, path, null, callback);
    }

    public static void uploadFile(final String accessKey, final MCFileType fileType, final String path, RiskReq risk, MCCallback callback) {
        // Unlike the image route there is no Context check and no processing; the path is handed
        // to preUpload as given.
        executorService.submit(() -> {
            new InternalUpload().preUpload(accessKey, path, fileType, risk, callback);
        });
    }

    /**
     *视频上传
     * @param path 视频绝对路径
     * @param callback 回调函数
     */
    public static void uploadVideo(String path,  MCCallback callback) {
        if (TextUtils.isEmpty(MCManager.getInstance().getAccessKey())) {
            throw new RuntimeException("未设置accessKey");
        }
        uploadVideo(MCManager.getInstance().getAccessKey(), path, callback);
    }

    public static void uploadVideo(String path, RiskReq risk, MCCallback callback) {
        if (TextUtils.isEmpty(MCManager.getInstance().getAccessKey())) {
            throw new RuntimeException("未设置accessKey");
        }
        uploadVideo(MCManager.getInstance().getAccessKey(), path, risk, callback);
    }

    public static void uploadVideo(String accessKey, String path,  MCCallback callback) {
        uploadVideo(accessKey, path, null, callback);
    }

    /** 视频上传 */
    public static void uploadVideo(final String accessKey, final String path, RiskReq risk, MCCallback callback) {
        executorService.submit(() -> {
            new InternalUpload().preUpload(accessKey, path, MCFileType.VIDEO, risk, callback);
        });
    }

    /**
     * 音频上传
     * @param path 音频绝对路径
     * @param callback 回调函数
     */
    public static void uploadAudio(String path,  MCCallback callback) {
        if (TextUtils.isEmpty(MCManager.getInstance().getAccessKey())) {
            throw new RuntimeException("未设置accessKey");
        }
        uploadAudio(MCManager.getInstance().getAccessKey(), path, callback);
    }

    public static void uploadAudio(String path, RiskReq risk, MCCallback callback) {
        if (TextUtils.isEmpty(MCManager.getInstance().getAccessKey())) {
            throw new RuntimeException("未设置accessKey");
        }
        uploadAudio(MCManager.getInstance().getAccessKey(), path, risk, callback);
    }

    public static void uploadAudio(String accessKey, String path,  MCCallback callback) {
        uploadAudio(accessKey, path, null, callback);
    }

    public static void uploadAudio(String accessKey, String path, RiskReq risk, MCCallback callback) {
        executorService.submit(() -> {
            new InternalUpload().preUpload(accessKey, path, MCFileType.AUDIO, risk, callback);
        });
    }
}
