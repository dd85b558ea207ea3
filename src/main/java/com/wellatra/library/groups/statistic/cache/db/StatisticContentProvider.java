/*
 * Exposes the statistic table through a content URI built from the app's package name, backed by
 * one writable database opened in onCreate. Only the collection path "statistic" is served: query,
 * insert, delete and update act on the whole table with the caller's selection, and any other URI
 * gives null or 0. Inserts, deletes and updates are serialized on a static lock shared by every
 * instance in the process, while queries take no lock.
 */
package com.wellatra.library.groups.statistic.cache.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 埋点内容提供者
 */

public class StatisticContentProvider extends ContentProvider {
    /**
     * 内存中创建一把静态锁对象
     **/
    private final static byte[] _writeLock = new byte[0];
    //匹配uri常量
    private static final int MATCH_ALL_CODE = 100;
    private static final int MATCH_ONE_CODE = 101;

    private UriMatcher uriMatcher;


    private DBHelper dbHelper;
    private SQLiteDatabase db;

    /**
     * The authority is the package name plus a fixed suffix, so each app that embeds this library
     * gets its own authority.
     */
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".library.groups.statistic.authorities.provider";
    }

    public static Uri getUri(Context context) {
        return Uri.parse("content://" + getAuthority(context) + "/statistic");
    }

    @Override
    public boolean onCreate() {
        String authority = getAuthority(getContext());
        //顶级目录, 如果匹配到就返回指定的code值
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, "statistic", MATCH_ALL_CODE);

        uriMatcher.addURI(authority, "statistic/#", MATCH_ONE_CODE);

        // DBHelper's constructor has already opened the database and enabled WAL, and this one
        // handle serves every operation.
        dbHelper = new DBHelper(getContext());
        db = dbHelper.getWritableDatabase();
        return false;
    }

    @Override
    public Cursor query(Uri uri,
                        String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String sortOrder) {
        Cursor cursor = null;
        // Any URI other than the collection path returns a null cursor.
        int code = uriMatcher.match(uri);
        switch (code) {
            case MATCH_ALL_CODE:
                //query(表格名称, 字段名称列表, where, where后面的参数列表, 分组, 分组having子句, 排序);
                cursor = db.query(Table.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
                break;
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        synchronized (_writeLock) {
            int code = uriMatcher.match(uri);
            switch (code) {
                case MATCH_ALL_CODE:
                    //表名, null, 插入的内容
                    long id = db.insert(Table.TABLE_NAME, null, values);
                    // SQLiteDatabase.insert returns -1 on failure and row ids start at 1, so only
                    // id > 0 gives a URI such as .../statistic/7. Otherwise the result is null,
                    // which DBCache.save reads as false.
                    Uri resultUri = ContentUris.withAppendedId(uri, id);
                    //如果id可以大于0，说明插入有效
                    if (id > 0) {
                        return resultUri;
                    }
                    break;
            }
            return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        synchronized (_writeLock) {
            int code = uriMatcher.match(uri);
            switch (code) {
                case MATCH_ALL_CODE:
                    // Returns the number of rows deleted, which DBCache.remove turns into a
                    // boolean.
                    return db.delete(Table.TABLE_NAME, selection, selectionArgs);
            }
            return 0;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        synchronized (_writeLock) {
            int code = uriMatcher.match(uri);
            switch (code) {
                case MATCH_ALL_CODE:
                    return db.update(Table.TABLE_NAME, values, selection, selectionArgs);
            }
            return 0;
        }
    }
}
