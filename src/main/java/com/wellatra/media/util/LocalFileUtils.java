/*
 * File helpers for the image upload route: getCachedFilePath builds a path inside a media_center
 * folder of the app cache, and compressImage writes a bitmap there, re-encoded to aim under a size
 * limit. isEmpty treats null and blank strings alike, and getFileExtension returns the text after
 * a file name's last dot.
 */
package com.wellatra.media.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * <p>本地文件处理工具类．压缩，文件命名</p>
 */

public class LocalFileUtils {

    /**
     * Encodes at quality 100 into memory first. Only when that result exceeds the limit is the
     * bitmap encoded once more, at a quality scaled to the limit, and whichever buffer is current
     * is written to path.
     */
    public static void compressImage(final String path,
                                     final Bitmap bitmap,
                                     final int sizeLimitKb,
                                     final Bitmap.CompressFormat format) {

        //仅在设置了大小限制时压缩，超过限制则按比例降低质量
        if (sizeLimitKb > 0) {
            FileOutputStream fos = null;
            ByteArrayOutputStream bos = null;
            try {
                File f = new File(path);
                if (f.exists()) {
                    f.delete();
                }
                fos = new FileOutputStream(path);
                bos = new ByteArrayOutputStream();
                bitmap.compress(format, 100, bos);
                byte[] arr = bos.toByteArray();
                if (arr.length > sizeLimitKb * 1024) {
                    // Quality is the limit over the actual size as a percentage, e.g. a 200 KB
                    // limit and 409600 bytes give 204800 / 409600 * 100 = 50.
                    int ratio = (int) (sizeLimitKb * 1024.0f / arr.length * 100);
                    bos.reset();
                    bitmap.compress(format, ratio, bos);
                }
                fos.write(bos.toByteArray());
                fos.flush();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * 获取系统缓存文件路径
     */
    public static String getCachedFilePath(Context context, String fileName) {
        String name = fileName;
        if (isEmpty(name)) {
            // A null or blank name becomes a random UUID with its dashes removed, 32 hex
            // characters.
            name = UUID.randomUUID().toString().replaceAll("-", "");
        }
        String cacheSystem = context.getCacheDir().getAbsolutePath();
        StringBuilder sb = new StringBuilder();
        // Adds a slash only when the cache path lacks one, avoiding a doubled separator.
        sb.append(cacheSystem).append(cacheSystem.endsWith("/") ? "" : "/").append("media_center/");
        File f = new File(sb.toString());
        if (!f.exists()) {
            f.mkdir();
        }
        sb.append(name);
        return sb.toString();
    }

    /**判断字符串是否为空*/
    public static boolean isEmpty(String source) {
        if (source == null || source.trim().length() <= 0) {
            return true;
        } else {
            return false;
        }
    }



    public static String getFileExtension(File file){
        String fileName = file.getName();
        // No dot, or a dot only at the start, gives ""; otherwise the text after the last dot is
        // returned, e.g. "a.tar.gz" gives "gz" and ".nomedia" gives "".
        if (fileName.lastIndexOf(".") == -1 || fileName.lastIndexOf(".") ==0) {
            return "";
        } else {
            return fileName.substring(fileName.lastIndexOf(".")+1);
        }
    }
}
