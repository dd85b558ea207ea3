/*
 * Persists voice-info rows for calls in the call_record_voice_info table through Room. Three
 * writers share one RoomDatabase, each running in its own transaction: a batch insert, an update
 * that matches rows by id, and a hard delete by call id. Two readers map cursor rows back through
 * the eight-argument constructor. One returns a paged list for a pid and user ordered by
 * create_time; the other looks up a single row by call id and yields null when nothing matches.
 * Columns other than id and create_time may hold NULL and are carried as boxed types in both
 * directions.
 */
package com.wellatra.xcrm.common.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CallRecordVoiceInfoDao_Impl implements CallRecordVoiceInfoDao {
  private final RoomDatabase __db;

  /**
   * Insert adapter in which an id of 0 becomes NULL through nullif, so the database assigns the
   * key.
   */
  private final EntityInsertionAdapter<CallRecordVoiceInfo> __insertionAdapterOfCallRecordVoiceInfo;

  /**
   * Update adapter that rewrites all eight columns of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<CallRecordVoiceInfo> __updateAdapterOfCallRecordVoiceInfo;

  /**
   * Physically removes rows, unlike the state-3 marking used for call records.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public CallRecordVoiceInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCallRecordVoiceInfo = new EntityInsertionAdapter<CallRecordVoiceInfo>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict throws, and the surrounding insert transaction then
        // rolls back.
        return "INSERT OR ABORT INTO `call_record_voice_info` (`id`,`call_id`,`pid`,`user_wid`,`record_upload_status`,`content`,`create_time`,`create_time_txt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallRecordVoiceInfo value) {
        // Here the id is the first placeholder, so the bind order follows the column list: id,
        // call_id, pid, user_wid, record_upload_status, content, create_time, create_time_txt.
        stmt.bindLong(1, value.getId());
        if (value.getCallId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCallId());
        }
        // Boxed pid, user_wid and upload status may be null and are written as NULL instead of
        // being unboxed.
        if (value.getPid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPid());
        }
        if (value.getUserWid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getUserWid());
        }
        if (value.getRecordUploadStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getRecordUploadStatus());
        }
        if (value.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent());
        }
        // create_time is a primitive, so it is always bound as a number and never as NULL.
        stmt.bindLong(7, value.getCreateTime());
        if (value.getCreateTimeTxt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreateTimeTxt());
        }
      }
    };
    this.__updateAdapterOfCallRecordVoiceInfo = new EntityDeletionOrUpdateAdapter<CallRecordVoiceInfo>(__db) {
      @Override
      public String createQuery() {
        // id appears both in SET and in WHERE and receives the same value in both, so the row key
        // does not change.
        return "UPDATE OR ABORT `call_record_voice_info` SET `id` = ?,`call_id` = ?,`pid` = ?,`user_wid` = ?,`record_upload_status` = ?,`content` = ?,`create_time` = ?,`create_time_txt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallRecordVoiceInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getCallId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCallId());
        }
        if (value.getPid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPid());
        }
        if (value.getUserWid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getUserWid());
        }
        if (value.getRecordUploadStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getRecordUploadStatus());
        }
        if (value.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent());
        }
        stmt.bindLong(7, value.getCreateTime());
        if (value.getCreateTimeTxt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreateTimeTxt());
        }
        // Index 9 fills the WHERE clause with the same id bound at index 1.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM call_record_voice_info WHERE call_id = ? ";
        return _query;
      }
    };
  }

  /**
   * All entities go in one transaction. An exception from any insert leaves
   * setTransactionSuccessful uncalled, and endTransaction rolls the whole batch back.
   */
  @Override
  public void insert(final CallRecordVoiceInfo... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCallRecordVoiceInfo.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Matches by id only. An entity whose id has no row updates nothing and raises no error, since
   * the count returned by handle is not checked.
   */
  @Override
  public void update(final CallRecordVoiceInfo entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCallRecordVoiceInfo.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row with this call id. A null callId binds NULL, which equals nothing in SQL, so
   * no row is removed.
   */
  @Override
  public void delete(final String callId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (callId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, callId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<CallRecordVoiceInfo> queryPaging(final Long pid, final Long userWid,
      final int pageNum, final int pageSize) {
    // SQLite reads limit ?, ? as offset then count, so pageNum is a row offset, not a page index.
    // For example, pageNum 20 with pageSize 10 returns the 21st to 30th rows, newest create_time
    // first.
    final String _sql = "SELECT * FROM call_record_voice_info where pid = ? AND user_wid = ? order by create_time desc limit ?, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null pid or userWid binds NULL, and = NULL matches nothing, so the result is then an empty
    // list.
    if (pid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, pid);
    }
    _argIndex = 2;
    if (userWid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, userWid);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, pageNum);
    _argIndex = 4;
    _statement.bindLong(_argIndex, pageSize);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "call_id");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfUserWid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_wid");
      final int _cursorIndexOfRecordUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "record_upload_status");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfCreateTimeTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_txt");
      final List<CallRecordVoiceInfo> _result = new ArrayList<CallRecordVoiceInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CallRecordVoiceInfo _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCallId;
        if (_cursor.isNull(_cursorIndexOfCallId)) {
          _tmpCallId = null;
        } else {
          _tmpCallId = _cursor.getString(_cursorIndexOfCallId);
        }
        final Long _tmpPid;
        if (_cursor.isNull(_cursorIndexOfPid)) {
          _tmpPid = null;
        } else {
          _tmpPid = _cursor.getLong(_cursorIndexOfPid);
        }
        final Long _tmpUserWid;
        if (_cursor.isNull(_cursorIndexOfUserWid)) {
          _tmpUserWid = null;
        } else {
          _tmpUserWid = _cursor.getLong(_cursorIndexOfUserWid);
        }
        // Nullable columns are read back into boxed types so that a NULL stays null instead of
        // becoming 0.
        final Integer _tmpRecordUploadStatus;
        if (_cursor.isNull(_cursorIndexOfRecordUploadStatus)) {
          _tmpRecordUploadStatus = null;
        } else {
          _tmpRecordUploadStatus = _cursor.getInt(_cursorIndexOfRecordUploadStatus);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpCreateTimeTxt;
        if (_cursor.isNull(_cursorIndexOfCreateTimeTxt)) {
          _tmpCreateTimeTxt = null;
        } else {
          _tmpCreateTimeTxt = _cursor.getString(_cursorIndexOfCreateTimeTxt);
        }
        _item = new CallRecordVoiceInfo(_tmpId,_tmpCallId,_tmpPid,_tmpUserWid,_tmpRecordUploadStatus,_tmpContent,_tmpCreateTime,_tmpCreateTimeTxt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CallRecordVoiceInfo queryByCallId(final String callId) {
    // There is no LIMIT: if several rows share the call id, only the first row the cursor yields
    // is returned.
    final String _sql = "SELECT * FROM call_record_voice_info where call_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "call_id");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfUserWid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_wid");
      final int _cursorIndexOfRecordUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "record_upload_status");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfCreateTimeTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_txt");
      final CallRecordVoiceInfo _result;
      // moveToFirst returns false on an empty cursor, so a missing call id gives null rather than
      // an exception.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCallId;
        if (_cursor.isNull(_cursorIndexOfCallId)) {
          _tmpCallId = null;
        } else {
          _tmpCallId = _cursor.getString(_cursorIndexOfCallId);
        }
        final Long _tmpPid;
        if (_cursor.isNull(_cursorIndexOfPid)) {
          _tmpPid = null;
        } else {
          _tmpPid = _cursor.getLong(_cursorIndexOfPid);
        }
        final Long _tmpUserWid;
        if (_cursor.isNull(_cursorIndexOfUserWid)) {
          _tmpUserWid = null;
        } else {
          _tmpUserWid = _cursor.getLong(_cursorIndexOfUserWid);
        }
        final Integer _tmpRecordUploadStatus;
        if (_cursor.isNull(_cursorIndexOfRecordUploadStatus)) {
          _tmpRecordUploadStatus = null;
        } else {
          _tmpRecordUploadStatus = _cursor.getInt(_cursorIndexOfRecordUploadStatus);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpCreateTimeTxt;
        if (_cursor.isNull(_cursorIndexOfCreateTimeTxt)) {
          _tmpCreateTimeTxt = null;
        } else {
          _tmpCreateTimeTxt = _cursor.getString(_cursorIndexOfCreateTimeTxt);
        }
        _result = new CallRecordVoiceInfo(_tmpId,_tmpCallId,_tmpPid,_tmpUserWid,_tmpRecordUploadStatus,_tmpContent,_tmpCreateTime,_tmpCreateTimeTxt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the type converters this DAO relies on; it is empty because every field maps directly to
   * a SQLite integer or text value.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
