/*
 * Creates and upgrades the SQLite file statistic.db that StatisticContentProvider reads and
 * writes. The table has four text columns. Version 1 files lack status, and onUpgrade adds it when
 * moving to version 2 unless a schema check finds it already present. The single-argument
 * constructor also records the database path in a static field, and copyDataBaseToSDCard uses that
 * path to copy the file to external storage, so a helper must have been built this way first.
 */
package com.wellatra.library.groups.statistic.cache.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "statistic.db";
    private static final int VERSION_1 = 1;
    private static final int VERSION_2 = 2;
    /**
     * "if not exists" keeps onCreate harmless when the table is already there.
     */
    private final String CREATE_TBL = "create table if not exists " + Table.TABLE_NAME + "(" +
            Table.TABLE_STATISTIC_COLUMN.KEY_CODE + " text, " +
            Table.TABLE_STATISTIC_COLUMN.PARAM + " text, " +
            Table.TABLE_STATISTIC_COLUMN.TIMESTAMP + " text, " +
            Table.TABLE_STATISTIC_COLUMN.STATUS + " text)";

    private static String dbPath;

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }


    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    public DBHelper(Context context) {
        // The file always opens at VERSION_2, so a version 1 file triggers onUpgrade with
        // oldVersion 1.
        this(context, DB_NAME, null, VERSION_2);

        dbPath = context.getDatabasePath(DB_NAME).getPath();
        // Opening the writable database here creates or upgrades the file at once and switches it
        // to write-ahead logging, which lets reads run alongside a write.
        getWritableDatabase().enableWriteAheadLogging();
    }

    public static void copyDataBaseToSDCard() {
        try {
            String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(dbPath);
            FileInputStream fis = new FileInputStream(file);
            // The copy goes to the external storage root under the same file name, replacing any
            // earlier copy.
            File file2Save = new File(sdPath, DB_NAME);
            writeFile(file2Save.getAbsolutePath(), fis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 创建/更新文件
     *
     * @param absolutePath 文件路径
     * @param alterFile    新内容
     * @return 1写入成功，0失败
     */
    private static int writeFile(String absolutePath, InputStream alterFile) {
        // Returns 0 for a null stream, when the target cannot be created, or on any exception; a
        // non-null stream is closed only on success. An existing target is deleted first so that
        // createNewFile can return true.
        if (alterFile == null) {
            return 0;
        }
        try {
            File writeFile = new File(absolutePath);
            if (writeFile.exists()) {
                writeFile.delete();
            }
            //创建一个新的文件
            if (writeFile.createNewFile()) {
                FileOutputStream fos = new FileOutputStream(writeFile);
                int read = 0;
                // Copies in 1024-byte chunks and flushes after each one.
                byte[] bytes = new byte[1024];
                while ((read = alterFile.read(bytes)) != -1) {
                    fos.write(bytes, 0, read);
                    fos.flush();
                }
                fos.close();
                alterFile.close();
                return 1;
            }
        } catch (Exception e) {
        }
        return 0;
    }


    /***
     * 查询指定表的某一列是否存在
     * @param table 表的名称
     * @param column 列的名称
     * @return true:列存在 ， false 列不存在
     */
    private boolean checkColumnExists(SQLiteDatabase db, String table, String column) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // A substring test on the table's stored CREATE statement: for "status" the pattern is
            // "%status%", true when that text appears anywhere in the statement.
            cursor = db.rawQuery(" select * from sqlite_master where name = ? and sql like ? ", new String[]{table, "%" + column + "%"});
            result = null != cursor && cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TBL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The ALTER is skipped when the column already exists, because adding a duplicate column
        // would make execSQL throw.
        if (oldVersion < VERSION_2) {
            if (!checkColumnExists(db, Table.TABLE_NAME, Table.TABLE_STATISTIC_COLUMN.STATUS)) {
                String command = "ALTER TABLE " + Table.TABLE_NAME + " ADD " + Table.TABLE_STATISTIC_COLUMN.STATUS + " text";
                db.execSQL(command);
            }
        }
    }
}
