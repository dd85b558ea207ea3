/*
 * Maps LogTraceRecord objects to and from rows of the log_trace_record table through Room's
 * adapters and pooled statements. Every write (insert, delete, update, clear) runs inside a
 * transaction that is begun, marked successful and then ended in a finally block, so an exception
 * rolls back the whole call. Reads bind their arguments by position into a pooled RoomSQLiteQuery
 * and hand it to queryRecords or queryLong, which close the cursor and release the query.
 * bindRecord is shared by insert and update so both write the 14 columns at the same placeholders,
 * and queryRecords reads them back by column name.
 */
package com.wellatra.library.groups.logtrace.cache.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * LogTraceRecordDao over the log_trace_record table, written by hand in the form Room's compiler
 * gives (no annotation processing in this build).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LogTraceRecordDao_Impl implements LogTraceRecordDao {
  // Every adapter and statement below is bound to this database, and its transaction calls are
  // what make each write atomic.
  private final RoomDatabase __db;

  // Uses OR ABORT, so a record whose id already exists fails with a constraint error, and the
  // surrounding transaction then undoes the whole call.
  private final EntityInsertionAdapter<LogTraceRecord> __insertionAdapterOfLogTraceRecord;

  private final EntityDeletionOrUpdateAdapter<LogTraceRecord> __deletionAdapterOfLogTraceRecord;

  private final EntityDeletionOrUpdateAdapter<LogTraceRecord> __updateAdapterOfLogTraceRecord;

  // A single compiled DELETE that successive clear calls reuse through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public LogTraceRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogTraceRecord = new EntityInsertionAdapter<LogTraceRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new record built with id 0 does not store
        // a literal 0 as its id, while a record with id 7 is written as 7.
        return "INSERT OR ABORT INTO `log_trace_record` (`id`,`tag`,`content`,`log_type`,`thread`,`level`,`status`,`process_name`,`process_id`,`device_id`,`network_type`,`app_status_txt`,`create_time`,`create_time_txt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogTraceRecord value) {
        bindRecord(stmt, value);
      }
    };
    this.__deletionAdapterOfLogTraceRecord = new EntityDeletionOrUpdateAdapter<LogTraceRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `log_trace_record` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogTraceRecord value) {
        // Only the id is bound, so a delete matches by id alone and the record's other fields play
        // no part.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfLogTraceRecord = new EntityDeletionOrUpdateAdapter<LogTraceRecord>(__db) {
      @Override
      public String createQuery() {
        // The SET list uses placeholders 1 to 14 in the same order as the INSERT, so bindRecord
        // fills both, and placeholder 15 in WHERE selects the row by id.
        return "UPDATE OR ABORT `log_trace_record` SET `id` = ?,`tag` = ?,`content` = ?,`log_type` = ?,`thread` = ?,`level` = ?,`status` = ?,`process_name` = ?,`process_id` = ?,`device_id` = ?,`network_type` = ?,`app_status_txt` = ?,`create_time` = ?,`create_time_txt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogTraceRecord value) {
        bindRecord(stmt, value);
        // Placeholder 1 already holds this same id, so the id column is rewritten to its current
        // value and only the other 13 columns change.
        stmt.bindLong(15, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strictly older rows only: a row whose create_time equals the bound time is kept.
        final String _query = "DELETE FROM log_trace_record WHERE create_time < ?";
        return _query;
      }
    };
  }

  /**
   * The 14 columns in table order, at placeholders 1 to 14.
   */
  private static void bindRecord(SupportSQLiteStatement stmt, LogTraceRecord value) {
    // This order must match both the INSERT column list and the UPDATE SET list, because moving
    // one binding shifts a value into the wrong column for both statements.
    stmt.bindLong(1, value.getId());
    bindText(stmt, 2, value.getTag());
    bindText(stmt, 3, value.getContent());
    // log_type and level may be null and go through bindInteger, whereas status and create_time
    // are bound without a null check.
    bindInteger(stmt, 4, value.getLogType());
    bindText(stmt, 5, value.getThread());
    bindInteger(stmt, 6, value.getLevel());
    stmt.bindLong(7, value.getStatus());
    bindText(stmt, 8, value.getProcessName());
    bindText(stmt, 9, value.getProcessId());
    bindText(stmt, 10, value.getDeviceId());
    bindText(stmt, 11, value.getNetworkType());
    bindText(stmt, 12, value.getAppStatusTxt());
    stmt.bindLong(13, value.getCreateTime());
    bindText(stmt, 14, value.getCreateTimeTxt());
  }

  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    // A null field is stored as SQL NULL rather than the text "null", and text() in queryRecords
    // turns it back into null.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private static void bindInteger(SupportSQLiteStatement stmt, int index, Integer value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value);
    }
  }

  @Override
  public long insert(final LogTraceRecord log) {
    // Throws when called from inside a suspending Room transaction, and every blocking entry point
    // here makes this check first.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The transaction commits only if this insert returns normally, and the value returned is
      // the new row's rowid.
      long _result = __insertionAdapterOfLogTraceRecord.insertAndReturnId(log);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<LogTraceRecord> logs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per record, in list order, and if any insert aborts, endTransaction rolls
      // back the rows this call has already written.
      List<Long> _result = __insertionAdapterOfLogTraceRecord.insertAndReturnIdsList(logs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<LogTraceRecord> logs) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per record and adds up the changed-row counts, so ids
      // that are not in the table add 0 and the total can be smaller than the list.
      _total +=__deletionAdapterOfLogTraceRecord.handleMultiple(logs);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final LogTraceRecord log) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 1 when a row with the record's id exists and 0 when none does.
      _total +=__updateAdapterOfLogTraceRecord.handle(log);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<LogTraceRecord> logs) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Counts are summed per record, as in delete, and a failure on any record rolls back every
      // update in the list.
      _total +=__updateAdapterOfLogTraceRecord.handleMultiple(logs);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear(final long logTime) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement, or a fresh one while it is in use, and only release
    // frees it again, so skipping release would make every later clear compile a new statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, logTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally frees the shared statement even when the delete throws.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<LogTraceRecord> get(final int status, final int count) {
    // There is no ORDER BY, so SQLite chooses which matching rows fill the limit, and in SQLite a
    // negative count means no limit.
    final String _sql = "SELECT * FROM log_trace_record WHERE status = ? limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, status);
    _statement.bindLong(2, count);
    return queryRecords(_statement);
  }

  @Override
  public List<LogTraceRecord> get(final int status, final int count, final long startTimeMilli) {
    // Returns the newest ids first among rows at or after startTimeMilli, so with count 50 it
    // yields at most the 50 highest-id matches.
    final String _sql = "SELECT * FROM log_trace_record WHERE status = ? and create_time >= ? ORDER BY id DESC limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, status);
    _statement.bindLong(2, startTimeMilli);
    _statement.bindLong(3, count);
    return queryRecords(_statement);
  }

  @Override
  public List<LogTraceRecord> get(final List<Integer> status, final int count) {
    // The IN list gets one ? per element and then one more for the limit, so status [0, 2] builds
    // "status in (?,?) limit ?" with 3 arguments.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM log_trace_record WHERE status in (");
    final int _inputSize = status.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") limit ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : status) {
      // A null element binds NULL, which equals no status, so it adds no matches.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The limit always takes the last placeholder, 1 + list size.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, count);
    return queryRecords(_statement);
  }

  @Override
  public List<LogTraceRecord> getByTime(final int status, final long logTime, final int count) {
    // Unlike get, status here is a lower bound, so rows whose status is at or above the given
    // value all match.
    final String _sql = "SELECT * FROM log_trace_record WHERE status >= ? and create_time >= ? ORDER BY id DESC limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, status);
    _statement.bindLong(2, logTime);
    _statement.bindLong(3, count);
    return queryRecords(_statement);
  }

  @Override
  public long selectCountByStatus(final int status) {
    final String _sql = "SELECT COUNT(*) FROM log_trace_record WHERE status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, status);
    return queryLong(_statement);
  }

  @Override
  public long selectCountByStatusTime(final int status, final long logTime) {
    // create_time must be strictly later here, while the timed get uses >=, so a row stamped
    // exactly at logTime is returned by that get but left out of this count.
    final String _sql = "SELECT COUNT(*) FROM log_trace_record WHERE status = ? AND create_time > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, status);
    _statement.bindLong(2, logTime);
    return queryLong(_statement);
  }

  @Override
  public int vacuumDb(final SupportSQLiteQuery query) {
    // The caller supplies the whole statement, and only the first column of the first row is read,
    // with 0 returned when the query yields no rows.
    final SupportSQLiteQuery _internalQuery = query;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Reads column 0 of the first row as a long, or 0 when there is no row, and then releases the
  // query to the pool, so the query passed in must not be used afterwards.
  private long queryLong(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Column indexes are looked up by name once, before the loop, so a column missing from the
  // result throws before any row is read, and the query must not be used after this returns.
  private List<LogTraceRecord> queryRecords(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "log_type");
      final int _cursorIndexOfThread = CursorUtil.getColumnIndexOrThrow(_cursor, "thread");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfProcessName = CursorUtil.getColumnIndexOrThrow(_cursor, "process_name");
      final int _cursorIndexOfProcessId = CursorUtil.getColumnIndexOrThrow(_cursor, "process_id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "network_type");
      final int _cursorIndexOfAppStatusTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "app_status_txt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfCreateTimeTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_txt");
      // Presized to the cursor's row count, which the bound limit caps.
      final List<LogTraceRecord> _result = new ArrayList<LogTraceRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Arguments follow the constructor order, the same order bindRecord writes; nullable
        // columns go through text() and integer(), while id, status and create_time are read
        // without a null check.
        final LogTraceRecord _item = new LogTraceRecord(
            _cursor.getLong(_cursorIndexOfId),
            text(_cursor, _cursorIndexOfTag),
            text(_cursor, _cursorIndexOfContent),
            integer(_cursor, _cursorIndexOfLogType),
            text(_cursor, _cursorIndexOfThread),
            integer(_cursor, _cursorIndexOfLevel),
            _cursor.getInt(_cursorIndexOfStatus),
            text(_cursor, _cursorIndexOfProcessName),
            text(_cursor, _cursorIndexOfProcessId),
            text(_cursor, _cursorIndexOfDeviceId),
            text(_cursor, _cursorIndexOfNetworkType),
            text(_cursor, _cursorIndexOfAppStatusTxt),
            _cursor.getLong(_cursorIndexOfCreateTime),
            text(_cursor, _cursorIndexOfCreateTimeTxt));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static String text(Cursor cursor, int index) {
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  private static Integer integer(Cursor cursor, int index) {
    return cursor.isNull(index) ? null : cursor.getInt(index);
  }

  // Returns an empty list because no column here goes through a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
