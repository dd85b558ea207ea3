/*
 * Resolves a Uri to a local file path, and passes the reverse conversion and URL query parsing to
 * UriUtil. getUriPath tries three things in order: a file Uri's own path, a document Uri decoded
 * by its provider authority, and any other content Uri through its MediaStore _data column. Every
 * case that cannot be resolved ends in null.
 */
package com.wellatra.library.groups.common.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.wellatra.library.groups.common.ApplicationWrapper;

import java.util.Map;

/**
 * Uri 与文件路径互转、url 查询参数
 */
@SuppressWarnings({"unused", "deprecation"})
public class UriV2Util {

    /**
     * 从 file://、content:// 或文档 Uri 得到本地文件路径;得不到时返回 null
     */
    public static String getUriPath(Uri uri) {
        if (uri == null) return null;
        Context context = ApplicationWrapper.getAInstance().getApplication();
        // Any exception inside, such as Long.parseLong on a non-numeric id, is printed below and
        // gives null.
        try {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // Document ids have the form type:rest, so split[0] is the type and split[1] is
                // the rest.
                String[] split = docId.split(":");
                switch (uri.getAuthority()) {
                    case "com.android.externalstorage.documents":
                        // "primary:DCIM/a.jpg" -> <外部存储>/DCIM/a.jpg
                        if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                            return Environment.getExternalStorageDirectory() + "/" + split[1];
                        }
                        return null;
                    case "com.android.providers.downloads.documents":
                        // A raw: id carries the file path itself, and substring(4) drops the
                        // four-character prefix.
                        if (docId.startsWith("raw:")) return docId.substring(4);
                        // Otherwise the id is a number appended to the public downloads table,
                        // whose _data row holds the path.
                        Uri downloads = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                        return getDataColumn(context, downloads, null, null);
                    case "com.android.providers.media.documents":
                        // "image:42" -> MediaStore 图片表中 _id=42
                        Uri contentUri = null;
                        // Only image, video and audio ids map to a MediaStore table; any other
                        // type returns null.
                        if ("image".equals(split[0])) contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        else if ("video".equals(split[0])) contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        else if ("audio".equals(split[0])) contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        if (contentUri == null || split.length < 2) return null;
                        return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                    default:
                        return null;
                }
            }
            // Reached for content Uris that are not documents, such as direct MediaStore Uris.
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return getDataColumn(context, uri, null, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        // Projects only the _data column. try-with-resources closes the cursor on every exit,
        // including the returns inside.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // Only the first row is used, and a column the provider does not report gives
                // index -1 and null.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * 本地路径转成可交给其他应用的 Uri (7.0 起经 FileProvider)
     */
    public static Uri getUriByPath(String path) {
        return UriUtil.getUriByPath(path);
    }

    public static Map<String, String> getUrlParam(String url) {
        return UriUtil.getUrlParam(url);
    }

    public static Map<String, String> getUrlParam(String url, boolean needDecode) {
        return UriUtil.getUrlParam(url, needDecode);
    }
}
