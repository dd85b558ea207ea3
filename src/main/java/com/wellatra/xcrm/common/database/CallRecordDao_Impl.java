/*
 * Stores and reads call records in the CallRecordEntity table through Room. The constructor
 * prepares one insert adapter and two reusable UPDATE statements, all tied to the same
 * RoomDatabase. Each write binds its arguments, runs inside a transaction and commits only if
 * nothing throws. Removal is a soft delete that sets state to 3; the two per-user queries filter
 * that state out, while getAll does not. Each read maps cursor rows to entities through the
 * six-argument constructor and then sets the id separately, since the constructor takes no id.
 */
package com.wellatra.xcrm.common.database;

import android.database.Cursor;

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
public final class CallRecordDao_Impl implements CallRecordDao {
  /**
   * Used by every adapter and statement below; all transactions and queries go through this one
   * database.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT that runs once for each entity passed to insert.
   */
  private final EntityInsertionAdapter<CallRecordEntity> __insertionAdapterOfCallRecordEntity;

  /**
   * Compiled once and reused across calls, so every acquire must be paired with a release before
   * the statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecord;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRecord;

  public CallRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCallRecordEntity = new EntityInsertionAdapter<CallRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, which lets the database assign the key to a new
        // entity that still has the default id 0. OR ABORT makes a constraint conflict throw
        // rather than silently skip the row.
        return "INSERT OR ABORT INTO `CallRecordEntity` (`call_id`,`user_id`,`pid`,`info`,`msg`,`state`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      // Binds in column order 1 to 7, with the id last to match the nullif placeholder; nullable
      // strings are bound as NULL explicitly.
      @Override
      public void bind(SupportSQLiteStatement stmt, CallRecordEntity value) {
        if (value.getCallId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCallId());
        }
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getPid());
        if (value.getRecordInfo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRecordInfo());
        }
        if (value.getMsg() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMsg());
        }
        stmt.bindLong(6, value.getState());
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDeleteRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marks the record deleted with state 3 instead of removing the row, so the row stays in
        // the table and getAll still returns it.
        final String _query = "UPDATE CallRecordEntity SET state = 3 Where call_id =? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders are info, msg, state, then call_id, and updateRecord binds them in that
        // order.
        final String _query = "UPDATE CallRecordEntity SET info =?, msg =?, state =? Where call_id =? ";
        return _query;
      }
    };
  }

  /**
   * Inserts every entity in one transaction. If any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back the rows already written, so none of the batch is kept.
   */
  @Override
  public void insert(final CallRecordEntity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCallRecordEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecord(final String callId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction opens and released in the finally block, so it
    // is freed for the next caller even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecord.acquire();
    int _argIndex = 1;
    // A null callId binds NULL, and call_id = NULL matches no row in SQL, so nothing is marked.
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
      __preparedStmtOfDeleteRecord.release(_stmt);
    }
  }

  /**
   * Overwrites info, msg and state on every row with the given call id and leaves the other
   * columns untouched; if several rows share the call id, all of them change.
   */
  @Override
  public void updateRecord(final String callId, final String info, final String msg,
      final int state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecord.acquire();
    // Binding follows the SQL placeholder order rather than the parameter list, so callId goes
    // last at index 4.
    int _argIndex = 1;
    if (info == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, info);
    }
    _argIndex = 2;
    if (msg == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msg);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 4;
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
      __preparedStmtOfUpdateRecord.release(_stmt);
    }
  }

  @Override
  public List<CallRecordEntity> getAll() {
    final String _sql = "SELECT * FROM CallRecordEntity";
    // Takes no arguments; the query object is released in the finally block after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up once by name before the loop, so the mapping does not depend on
      // column order; a missing column throws before any row is read.
      final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "call_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfRecordInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Sized to the row count so the list never has to grow.
      final List<CallRecordEntity> _result = new ArrayList<CallRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CallRecordEntity _item;
        final String _tmpCallId;
        if (_cursor.isNull(_cursorIndexOfCallId)) {
          _tmpCallId = null;
        } else {
          _tmpCallId = _cursor.getString(_cursorIndexOfCallId);
        }
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpPid;
        _tmpPid = _cursor.getLong(_cursorIndexOfPid);
        final String _tmpRecordInfo;
        if (_cursor.isNull(_cursorIndexOfRecordInfo)) {
          _tmpRecordInfo = null;
        } else {
          _tmpRecordInfo = _cursor.getString(_cursorIndexOfRecordInfo);
        }
        final String _tmpMsg;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _tmpMsg = null;
        } else {
          _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        }
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        // The constructor takes no id, so the key is set afterwards from the id column.
        _item = new CallRecordEntity(_tmpCallId,_tmpUserId,_tmpPid,_tmpRecordInfo,_tmpMsg,_tmpState);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CallRecordEntity> loadAllById(final long userId, final long pid) {
    // Returns every record of one user and pid that is not in state 3, highest id first; an empty
    // list, not null, comes back when none match.
    final String _sql = "SELECT * FROM CallRecordEntity WHERE user_id = ? AND pid = ? AND state != 3 ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "call_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfRecordInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<CallRecordEntity> _result = new ArrayList<CallRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CallRecordEntity _item;
        final String _tmpCallId;
        if (_cursor.isNull(_cursorIndexOfCallId)) {
          _tmpCallId = null;
        } else {
          _tmpCallId = _cursor.getString(_cursorIndexOfCallId);
        }
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpPid;
        _tmpPid = _cursor.getLong(_cursorIndexOfPid);
        final String _tmpRecordInfo;
        if (_cursor.isNull(_cursorIndexOfRecordInfo)) {
          _tmpRecordInfo = null;
        } else {
          _tmpRecordInfo = _cursor.getString(_cursorIndexOfRecordInfo);
        }
        final String _tmpMsg;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _tmpMsg = null;
        } else {
          _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        }
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item = new CallRecordEntity(_tmpCallId,_tmpUserId,_tmpPid,_tmpRecordInfo,_tmpMsg,_tmpState);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most 5 rows for the user and pid, highest id first. Soft-deleted rows are left out,
   * as in loadAllById.
   */
  @Override
  public List<CallRecordEntity> loadTopById(final long userWid, final long pid) {
    // Same filter as loadAllById plus LIMIT 5. For example, with ids 1 to 8 for the pair and id 7
    // in state 3, the result is 8, 6, 5, 4, 3.
    final String _sql = "SELECT  * FROM CallRecordEntity WHERE user_id = ? AND pid = ? AND state != 3 ORDER BY id DESC LIMIT 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userWid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "call_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfRecordInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<CallRecordEntity> _result = new ArrayList<CallRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CallRecordEntity _item;
        final String _tmpCallId;
        if (_cursor.isNull(_cursorIndexOfCallId)) {
          _tmpCallId = null;
        } else {
          _tmpCallId = _cursor.getString(_cursorIndexOfCallId);
        }
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpPid;
        _tmpPid = _cursor.getLong(_cursorIndexOfPid);
        final String _tmpRecordInfo;
        if (_cursor.isNull(_cursorIndexOfRecordInfo)) {
          _tmpRecordInfo = null;
        } else {
          _tmpRecordInfo = _cursor.getString(_cursorIndexOfRecordInfo);
        }
        final String _tmpMsg;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _tmpMsg = null;
        } else {
          _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        }
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item = new CallRecordEntity(_tmpCallId,_tmpUserId,_tmpPid,_tmpRecordInfo,_tmpMsg,_tmpState);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the type converters this DAO relies on; it is empty because every column maps directly
   * to a long, int or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
