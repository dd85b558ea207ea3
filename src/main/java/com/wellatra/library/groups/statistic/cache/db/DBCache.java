/*
 * Implements ICache by sending every read and write through the ContentResolver to
 * StatisticContentProvider's statistic URI. Each row holds a key code, a parameter string, an
 * insertion time in milliseconds and a status: "0" marks a failed report and "1" a report in
 * progress. Rows are matched by keyCode, so every row sharing a key is updated or removed
 * together. Except in the three-argument save, resolver exceptions are printed and become false, a
 * partial or empty list, or a count of 0.
 */
package com.wellatra.library.groups.statistic.cache.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.wellatra.library.groups.statistic.cache.ICache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件详情表操作
 */
public class DBCache implements ICache {

    /**
     * The URI is built from the app's package name and must match the provider's collection path,
     * or the provider returns null or 0.
     */
    private Uri statisticUri;
    private ContentResolver contentResolver;

    public DBCache(Context context) {
        statisticUri = StatisticContentProvider.getUri(context);
        contentResolver = context.getContentResolver();
    }

    /**
     * 增加缓存数据
     *
     * @param keyCode    数据key code.
     * @param param      参数
     * @param statusCode 状态code,0是请求失败，1是上报中
     * @return true代表插入成功
     */
    public boolean save(String keyCode, String param, String statusCode) {
        ContentValues values = new ContentValues();
        values.put(Table.TABLE_STATISTIC_COLUMN.KEY_CODE, keyCode);
        values.put(Table.TABLE_STATISTIC_COLUMN.PARAM, param);
        values.put(Table.TABLE_STATISTIC_COLUMN.TIMESTAMP, System.currentTimeMillis());
        // The status is stored as given, and getAllReportError only finds rows whose status is
        // "0".
        values.put(Table.TABLE_STATISTIC_COLUMN.STATUS, statusCode);
        // Unlike the two-argument save, an exception from insert is not caught here and reaches
        // the caller.
        Uri uri = contentResolver.insert(statisticUri, values);
        return null != uri;
    }

    @Override
    public boolean save(String keyCode, String param) {
        ContentValues values = new ContentValues();
        values.put(Table.TABLE_STATISTIC_COLUMN.KEY_CODE, keyCode);
        values.put(Table.TABLE_STATISTIC_COLUMN.PARAM, param);
        // No status is written here, so the row's status stays null and getAllReportError skips it
        // until updateReportError sets it to "0".
        values.put(Table.TABLE_STATISTIC_COLUMN.TIMESTAMP, System.currentTimeMillis());
        Uri uri = null;
        try {
            uri = contentResolver.insert(statisticUri, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The provider returns null when the new row id is not positive, so false covers both that
        // case and an exception.
        return null != uri;
    }

    /**
     * 删除打点
     *
     * @param keyCode key code
     * @return 是否删除了数据
     */
    public boolean remove(String keyCode) {
        int result = 0;
        try {
            // The literal "keyCode" matches Table's KEY_CODE column. Every row with this key is
            // deleted, and true means at least one was.
            result = contentResolver.delete(statisticUri, "keyCode=?", new String[]{keyCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result > 0;
    }

    /**
     * 更新为上报中
     */
    public boolean updateReporting(String keyCode) {
        ContentValues values = new ContentValues();
        // Marks every row with this key as being reported.
        values.put(Table.TABLE_STATISTIC_COLUMN.STATUS, "1");
        int result = 0;
        try {
            result = contentResolver.update(statisticUri, values, "keyCode=?", new String[]{keyCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result > 0;
    }

    @Override
    public boolean updateReportError(String keyCode) {
        ContentValues values = new ContentValues();
        // Marks every row with this key as failed, which makes them visible to getAllReportError.
        values.put(Table.TABLE_STATISTIC_COLUMN.STATUS, "0");
        int result = 0;
        try {
            result = contentResolver.update(statisticUri, values, "keyCode=?", new String[]{keyCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result > 0;
    }

    @Override
    public List<Map<String, String>> getAll() {
        List<Map<String, String>> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] project = {Table.TABLE_STATISTIC_COLUMN.KEY_CODE, Table.TABLE_STATISTIC_COLUMN.PARAM, Table.TABLE_STATISTIC_COLUMN.TIMESTAMP};
            // Rows come newest first. The timestamps land in a text column, so they compare as
            // strings, which matches numeric order while they have the same number of digits.
            String orderBy = Table.TABLE_STATISTIC_COLUMN.TIMESTAMP + " desc";
            cursor = contentResolver.query(statisticUri, project, null, null, orderBy);
            while (cursor.moveToNext()) {
                Map<String, String> map = new HashMap<>();
                list.add(map);
                // Each map is keyed by the projected column names, so it holds keyCode, param and
                // timestamp but not status, and every value is read as a string.
                for (String columnName : cursor.getColumnNames()) {
                    String columnValue = cursor.getString(cursor.getColumnIndex(columnName));
                    map.put(columnName, columnValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    @Override
    public List<Map<String, String>> getAllReportError() {
        List<Map<String, String>> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] project = {Table.TABLE_STATISTIC_COLUMN.KEY_CODE, Table.TABLE_STATISTIC_COLUMN.PARAM, Table.TABLE_STATISTIC_COLUMN.TIMESTAMP};
            String orderBy = Table.TABLE_STATISTIC_COLUMN.TIMESTAMP + " desc";
            String where = Table.TABLE_STATISTIC_COLUMN.STATUS + " = ?";

            // Only rows whose status equals "0" are returned, so rows saved without a status are
            // left out.
            cursor = contentResolver.query(statisticUri, project, where, new String[]{String.valueOf(0)}, orderBy);
            while (cursor.moveToNext()) {
                Map<String, String> map = new HashMap<>();
                list.add(map);
                for (String columnName : cursor.getColumnNames()) {
                    String columnValue = cursor.getString(cursor.getColumnIndex(columnName));
                    map.put(columnName, columnValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    @Override
    public boolean clearCache() {
        return false;
    }

    @Override
    public long getCount() {
        Cursor cursor = null;
        long count = 0;
        try {
            // Counts non-null keyCode values across the whole table, whatever their status.
            String[] columns = {"count(" + Table.TABLE_STATISTIC_COLUMN.KEY_CODE + ")"};
            cursor = contentResolver.query(statisticUri, columns, null, null, null);
            // An empty cursor leaves the count at 0.
            if (cursor.moveToFirst()) {
                count = cursor.getLong(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return count;
    }
}
