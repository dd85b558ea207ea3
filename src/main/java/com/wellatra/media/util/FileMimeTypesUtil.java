/*
 * Resolves MIME types from file extensions through Android's MimeTypeMap.
 */
package com.wellatra.media.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

public class FileMimeTypesUtil {

    /**
     * MIME type of a file extension (without the dot), or null when unknown.
     */
    public static String getFileMimeType(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return null;
        }
        // Lower-casing with Locale.ROOT lets "JPG" match "jpg" whatever the device language is.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }
}
