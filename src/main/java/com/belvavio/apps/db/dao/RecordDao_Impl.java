/*
 * Implements RecordDao on a RoomDatabase. insert uses one reusable adapter to bind a Record's four
 * fields to a prepared INSERT OR REPLACE inside a transaction. getRecord binds phone and time to a
 * pooled query and copies the first row into a new Record. It always closes the cursor and
 * releases the query afterwards.
 */
package com.belvavio.apps.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belvavio.apps.db.table.Record;

/**
 * Room DAO for the Record table (written by hand in the form Room generates).
 */
public final class RecordDao_Impl implements RecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Record> __insertionAdapterOfRecord;

  public RecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecord = new EntityInsertionAdapter<Record>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) lets SQLite assign the id of a new record.
        return "INSERT OR REPLACE INTO `Record` (`id`,`phone`,`time`,`path`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Record value) {
        // A Record still at its default id 0 inserts as a new row; any other id replaces the row
        // that has that id.
        stmt.bindLong(1, value.getId());
        // A null phone or path is bound as SQL NULL, matching the nullable TEXT columns.
        if (value.getPhone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhone());
        }
        stmt.bindLong(3, value.getTime());
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
      }
    };
  }

  @Override
  public void insert(final Record record) {
    // setTransactionSuccessful must come before endTransaction or the write rolls back, which is
    // what happens when insert throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Record getRecord(String phone, long time) {
    final String _sql = "select * from Record where phone = ? and time = ? limit 1";
    // 2 is the number of bind arguments; the query may come from Room's pool, hence the release in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, phone);
    _statement.bindLong(2, time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final Record _result;
      // An empty cursor gives null; otherwise only the first row is read.
      if (_cursor.moveToFirst()) {
        _result = new Record();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _result.setTime(_cursor.getLong(_cursorIndexOfTime));
        _result.setPath(_cursor.getString(_cursorIndexOfPath));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
