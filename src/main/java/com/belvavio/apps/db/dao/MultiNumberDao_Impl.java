/*
 * Saves MultiNumber entities to the MultiNumber table of a Room database and reads them back. The
 * constructor builds three adapters once: insert, delete and update. Each holds its SQL text and
 * copies an entity's getters into numbered statement parameters. Every write method wraps one
 * adapter call in its own transaction, so a call that covers many rows commits or rolls back as a
 * whole. Reads run a query, copy each cursor row column by column into a new entity through its
 * setters, and close the cursor on every path. Both delete and update find rows by pid.
 */
package com.belvavio.apps.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belvavio.apps.db.table.MultiNumber;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class MultiNumberDao_Impl implements MultiNumberDao {
  /**
   * Database used both for the transactions around writes and for running the read queries.
   */
  private final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE, so an entity that collides with an existing row on a uniqueness
   * constraint replaces that row instead of raising an error.
   */
  private final EntityInsertionAdapter<MultiNumber> __insertionAdapterOfMultiNumber;

  /**
   * Deletes by pid alone; every other field of the entity passed in is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<MultiNumber> __deletionAdapterOfMultiNumber;

  /**
   * Rewrites all 18 columns of the row whose pid matches the entity's pid.
   */
  private final EntityDeletionOrUpdateAdapter<MultiNumber> __updateAdapterOfMultiNumber;

  public MultiNumberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMultiNumber = new EntityInsertionAdapter<MultiNumber>(__db) {
      @Override
      public String createQuery() {
        // The 18 column names and the 18 placeholders must stay in the same order as the bind
        // indices below; adding a column means adding a placeholder and a bind call at the
        // matching position.
        return "INSERT OR REPLACE INTO `MultiNumber` (`pid`,`mode`,`poll`,`defaultDial`,`pollCall`,`addUp`,`halfHour`,`limitDay`,`callInterval`,`imsi`,`deputyO1`,`deputyO2`,`deputyO3`,`deputyO4`,`deputyT1`,`deputyT2`,`deputyT3`,`deputyT4`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MultiNumber value) {
        // Reference-typed fields take bindNull when empty, so a missing value is stored as SQL
        // NULL and not as an empty string.
        if (value.getPid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPid());
        }
        // mode is an Integer, so a null is kept as NULL and not turned into 0.
        if (value.getMode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getMode());
        }
        // The seven counters from poll through callInterval are bound as integers with no null
        // branch.
        stmt.bindLong(3, value.getPoll());
        stmt.bindLong(4, value.getDefaultDial());
        stmt.bindLong(5, value.getPollCall());
        stmt.bindLong(6, value.getAddUp());
        stmt.bindLong(7, value.getHalfHour());
        stmt.bindLong(8, value.getLimitDay());
        stmt.bindLong(9, value.getCallInterval());
        if (value.getImsi() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImsi());
        }
        // The getters deputy1_1 to deputy1_4 fill the columns deputyO1 to deputyO4 (parameters 11
        // to 14), and deputy2_1 to deputy2_4 fill deputyT1 to deputyT4 (parameters 15 to 18).
        if (value.getDeputy1_1() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeputy1_1());
        }
        if (value.getDeputy1_2() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDeputy1_2());
        }
        if (value.getDeputy1_3() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDeputy1_3());
        }
        if (value.getDeputy1_4() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDeputy1_4());
        }
        if (value.getDeputy2_1() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDeputy2_1());
        }
        if (value.getDeputy2_2() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDeputy2_2());
        }
        if (value.getDeputy2_3() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDeputy2_3());
        }
        if (value.getDeputy2_4() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDeputy2_4());
        }
      }
    };
    this.__deletionAdapterOfMultiNumber = new EntityDeletionOrUpdateAdapter<MultiNumber>(__db) {
      @Override
      public String createQuery() {
        // In SQL, pid = NULL is never true, so an entity with a null pid deletes nothing.
        return "DELETE FROM `MultiNumber` WHERE `pid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MultiNumber value) {
        if (value.getPid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPid());
        }
      }
    };
    this.__updateAdapterOfMultiNumber = new EntityDeletionOrUpdateAdapter<MultiNumber>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation end this statement with an exception and undo its
        // changes. The last placeholder is the key used by the WHERE clause.
        return "UPDATE OR ABORT `MultiNumber` SET `pid` = ?,`mode` = ?,`poll` = ?,`defaultDial` = ?,`pollCall` = ?,`addUp` = ?,`halfHour` = ?,`limitDay` = ?,`callInterval` = ?,`imsi` = ?,`deputyO1` = ?,`deputyO2` = ?,`deputyO3` = ?,`deputyO4` = ?,`deputyT1` = ?,`deputyT2` = ?,`deputyT3` = ?,`deputyT4` = ? WHERE `pid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MultiNumber value) {
        if (value.getPid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPid());
        }
        if (value.getMode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getMode());
        }
        stmt.bindLong(3, value.getPoll());
        stmt.bindLong(4, value.getDefaultDial());
        stmt.bindLong(5, value.getPollCall());
        stmt.bindLong(6, value.getAddUp());
        stmt.bindLong(7, value.getHalfHour());
        stmt.bindLong(8, value.getLimitDay());
        stmt.bindLong(9, value.getCallInterval());
        if (value.getImsi() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImsi());
        }
        if (value.getDeputy1_1() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeputy1_1());
        }
        if (value.getDeputy1_2() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDeputy1_2());
        }
        if (value.getDeputy1_3() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDeputy1_3());
        }
        if (value.getDeputy1_4() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDeputy1_4());
        }
        if (value.getDeputy2_1() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDeputy2_1());
        }
        if (value.getDeputy2_2() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDeputy2_2());
        }
        if (value.getDeputy2_3() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDeputy2_3());
        }
        if (value.getDeputy2_4() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDeputy2_4());
        }
        // Parameter 19 reuses the entity's own pid as the key. SET pid therefore writes back the
        // same value, and an entity whose pid matches no row changes nothing.
        if (value.getPid() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPid());
        }
      }
    };
  }

  /**
   * All rows go in under one transaction. If any insert throws, endTransaction runs without the
   * success mark and the whole batch rolls back.
   */
  @Override
  public void insertAll(List<MultiNumber> multiNumbers) {
    // Room check that stops this blocking method from being called inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMultiNumber.insert(multiNumbers);
      // The success mark is set only after the insert returns. Without this line, endTransaction
      // would roll back even when every insert succeeded.
      __db.setTransactionSuccessful();
    } finally {
      // Sits in finally so the transaction is always closed: it commits if marked successful and
      // rolls back otherwise.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(MultiNumber multiNumber) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If an existing row conflicts with this entity, the adapter's INSERT OR REPLACE replaces
      // it.
      __insertionAdapterOfMultiNumber.insert(multiNumber);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(MultiNumber multiNumber) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, and that count is discarded here. Deleting an
      // entity that is not stored does nothing and raises no error.
      __deletionAdapterOfMultiNumber.handle(multiNumber);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteList(List<MultiNumber> multiNumbers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one DELETE for each element inside this single transaction, so a failure partway
      // through leaves none of them deleted.
      __deletionAdapterOfMultiNumber.handleMultiple(multiNumbers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSome(MultiNumber... multiNumbers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Works like deleteList but takes varargs; a call with no arguments deletes nothing.
      __deletionAdapterOfMultiNumber.handleMultiple(multiNumbers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(MultiNumber multiNumber) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of affected rows is dropped, so an entity whose pid matches no row updates
      // nothing and gives no error.
      __updateAdapterOfMultiNumber.handle(multiNumber);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MultiNumber getMultiNumber(String pid) {
    final String _sql = "select * from MultiNumber where pid = ?";
    // Borrows a pooled query object sized for one argument. It must be released in the finally
    // block so it goes back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pid binds NULL, which matches no row, so the method then returns null.
    if (pid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pid);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied; null means no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow turns a missing column into an exception. The cursor converter
      // further down is lenient instead and skips missing columns.
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfPoll = CursorUtil.getColumnIndexOrThrow(_cursor, "poll");
      final int _cursorIndexOfDefaultDial = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDial");
      final int _cursorIndexOfPollCall = CursorUtil.getColumnIndexOrThrow(_cursor, "pollCall");
      final int _cursorIndexOfAddUp = CursorUtil.getColumnIndexOrThrow(_cursor, "addUp");
      final int _cursorIndexOfHalfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "halfHour");
      final int _cursorIndexOfLimitDay = CursorUtil.getColumnIndexOrThrow(_cursor, "limitDay");
      final int _cursorIndexOfCallInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "callInterval");
      final int _cursorIndexOfImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "imsi");
      final int _cursorIndexOfDeputy1_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "deputyO1");
      final int _cursorIndexOfDeputy1_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "deputyO2");
      final int _cursorIndexOfDeputy1_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "deputyO3");
      final int _cursorIndexOfDeputy1_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "deputyO4");
      final int _cursorIndexOfDeputy2_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "deputyT1");
      final int _cursorIndexOfDeputy2_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "deputyT2");
      final int _cursorIndexOfDeputy2_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "deputyT3");
      final int _cursorIndexOfDeputy2_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "deputyT4");
      final MultiNumber _result;
      // Only the first row is read. Any further rows with the same pid are ignored, and no rows at
      // all gives a null result.
      if(_cursor.moveToFirst()) {
        _result = new MultiNumber();
        final String _tmpPid;
        _tmpPid = _cursor.getString(_cursorIndexOfPid);
        _result.setPid(_tmpPid);
        final Integer _tmpMode;
        // The isNull check keeps a stored NULL mode as null, instead of whatever getInt returns
        // for NULL.
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        _result.setMode(_tmpMode);
        // The seven counters are read with getInt and no null check, matching how they are bound.
        final int _tmpPoll;
        _tmpPoll = _cursor.getInt(_cursorIndexOfPoll);
        _result.setPoll(_tmpPoll);
        final int _tmpDefaultDial;
        _tmpDefaultDial = _cursor.getInt(_cursorIndexOfDefaultDial);
        _result.setDefaultDial(_tmpDefaultDial);
        final int _tmpPollCall;
        _tmpPollCall = _cursor.getInt(_cursorIndexOfPollCall);
        _result.setPollCall(_tmpPollCall);
        final int _tmpAddUp;
        _tmpAddUp = _cursor.getInt(_cursorIndexOfAddUp);
        _result.setAddUp(_tmpAddUp);
        final int _tmpHalfHour;
        _tmpHalfHour = _cursor.getInt(_cursorIndexOfHalfHour);
        _result.setHalfHour(_tmpHalfHour);
        final int _tmpLimitDay;
        _tmpLimitDay = _cursor.getInt(_cursorIndexOfLimitDay);
        _result.setLimitDay(_tmpLimitDay);
        final int _tmpCallInterval;
        _tmpCallInterval = _cursor.getInt(_cursorIndexOfCallInterval);
        _result.setCallInterval(_tmpCallInterval);
        final String _tmpImsi;
        _tmpImsi = _cursor.getString(_cursorIndexOfImsi);
        _result.setImsi(_tmpImsi);
        final String _tmpDeputy1_1;
        _tmpDeputy1_1 = _cursor.getString(_cursorIndexOfDeputy1_1);
        _result.setDeputy1_1(_tmpDeputy1_1);
        final String _tmpDeputy1_2;
        _tmpDeputy1_2 = _cursor.getString(_cursorIndexOfDeputy1_2);
        _result.setDeputy1_2(_tmpDeputy1_2);
        final String _tmpDeputy1_3;
        _tmpDeputy1_3 = _cursor.getString(_cursorIndexOfDeputy1_3);
        _result.setDeputy1_3(_tmpDeputy1_3);
        final String _tmpDeputy1_4;
        _tmpDeputy1_4 = _cursor.getString(_cursorIndexOfDeputy1_4);
        _result.setDeputy1_4(_tmpDeputy1_4);
        final String _tmpDeputy2_1;
        _tmpDeputy2_1 = _cursor.getString(_cursorIndexOfDeputy2_1);
        _result.setDeputy2_1(_tmpDeputy2_1);
        final String _tmpDeputy2_2;
        _tmpDeputy2_2 = _cursor.getString(_cursorIndexOfDeputy2_2);
        _result.setDeputy2_2(_tmpDeputy2_2);
        final String _tmpDeputy2_3;
        _tmpDeputy2_3 = _cursor.getString(_cursorIndexOfDeputy2_3);
        _result.setDeputy2_3(_tmpDeputy2_3);
        final String _tmpDeputy2_4;
        _tmpDeputy2_4 = _cursor.getString(_cursorIndexOfDeputy2_4);
        _result.setDeputy2_4(_tmpDeputy2_4);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MultiNumber> queryList(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
    // The list is presized to the row count. An empty result gives an empty list, never null.
    final List<MultiNumber> _result = new ArrayList<MultiNumber>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final MultiNumber _item;
      _item = __entityCursorConverter_comYhhlAppsDbTableMultiNumber(_cursor);
      _result.add(_item);
    }
    return _result;
    } finally {
      // Only the cursor is closed here; the query object passed in is not released.
      _cursor.close();
    }
  }

  /**
   * Builds a new MultiNumber from the cursor's current row without moving the cursor, so the
   * caller must position it first. Column indexes are looked up again on every call.
   */
  private MultiNumber __entityCursorConverter_comYhhlAppsDbTableMultiNumber(Cursor cursor) {
    // getColumnIndex returns -1 for a column missing from the result set. The matching field is
    // then skipped and keeps MultiNumber's default value.
    final int _cursorIndexOfPid = cursor.getColumnIndex("pid");
    final int _cursorIndexOfMode = cursor.getColumnIndex("mode");
    final int _cursorIndexOfPoll = cursor.getColumnIndex("poll");
    final int _cursorIndexOfDefaultDial = cursor.getColumnIndex("defaultDial");
    final int _cursorIndexOfPollCall = cursor.getColumnIndex("pollCall");
    final int _cursorIndexOfAddUp = cursor.getColumnIndex("addUp");
    final int _cursorIndexOfHalfHour = cursor.getColumnIndex("halfHour");
    final int _cursorIndexOfLimitDay = cursor.getColumnIndex("limitDay");
    final int _cursorIndexOfCallInterval = cursor.getColumnIndex("callInterval");
    final int _cursorIndexOfImsi = cursor.getColumnIndex("imsi");
    final int _cursorIndexOfDeputy11 = cursor.getColumnIndex("deputyO1");
    final int _cursorIndexOfDeputy12 = cursor.getColumnIndex("deputyO2");
    final int _cursorIndexOfDeputy13 = cursor.getColumnIndex("deputyO3");
    final int _cursorIndexOfDeputy14 = cursor.getColumnIndex("deputyO4");
    final int _cursorIndexOfDeputy21 = cursor.getColumnIndex("deputyT1");
    final int _cursorIndexOfDeputy22 = cursor.getColumnIndex("deputyT2");
    final int _cursorIndexOfDeputy23 = cursor.getColumnIndex("deputyT3");
    final int _cursorIndexOfDeputy24 = cursor.getColumnIndex("deputyT4");
    final MultiNumber _entity = new MultiNumber();
    // Example: for a query that selects only pid and imsi, only the pid and imsi blocks run, and
    // every counter keeps the entity's default.
    if (_cursorIndexOfPid != -1) {
      final String _tmpPid;
      _tmpPid = cursor.getString(_cursorIndexOfPid);
      _entity.setPid(_tmpPid);
    }
    if (_cursorIndexOfMode != -1) {
      final Integer _tmpMode;
      // Reads mode the same null-preserving way as getMultiNumber.
      if (cursor.isNull(_cursorIndexOfMode)) {
        _tmpMode = null;
      } else {
        _tmpMode = cursor.getInt(_cursorIndexOfMode);
      }
      _entity.setMode(_tmpMode);
    }
    if (_cursorIndexOfPoll != -1) {
      final int _tmpPoll;
      _tmpPoll = cursor.getInt(_cursorIndexOfPoll);
      _entity.setPoll(_tmpPoll);
    }
    if (_cursorIndexOfDefaultDial != -1) {
      final int _tmpDefaultDial;
      _tmpDefaultDial = cursor.getInt(_cursorIndexOfDefaultDial);
      _entity.setDefaultDial(_tmpDefaultDial);
    }
    if (_cursorIndexOfPollCall != -1) {
      final int _tmpPollCall;
      _tmpPollCall = cursor.getInt(_cursorIndexOfPollCall);
      _entity.setPollCall(_tmpPollCall);
    }
    if (_cursorIndexOfAddUp != -1) {
      final int _tmpAddUp;
      _tmpAddUp = cursor.getInt(_cursorIndexOfAddUp);
      _entity.setAddUp(_tmpAddUp);
    }
    if (_cursorIndexOfHalfHour != -1) {
      final int _tmpHalfHour;
      _tmpHalfHour = cursor.getInt(_cursorIndexOfHalfHour);
      _entity.setHalfHour(_tmpHalfHour);
    }
    if (_cursorIndexOfLimitDay != -1) {
      final int _tmpLimitDay;
      _tmpLimitDay = cursor.getInt(_cursorIndexOfLimitDay);
      _entity.setLimitDay(_tmpLimitDay);
    }
    if (_cursorIndexOfCallInterval != -1) {
      final int _tmpCallInterval;
      _tmpCallInterval = cursor.getInt(_cursorIndexOfCallInterval);
      _entity.setCallInterval(_tmpCallInterval);
    }
    if (_cursorIndexOfImsi != -1) {
      final String _tmpImsi;
      _tmpImsi = cursor.getString(_cursorIndexOfImsi);
      _entity.setImsi(_tmpImsi);
    }
    // deputyO1 to deputyO4 are read into deputy1_1 to deputy1_4, and deputyT1 to deputyT4 into
    // deputy2_1 to deputy2_4.
    if (_cursorIndexOfDeputy11 != -1) {
      final String _tmpDeputy1_1;
      _tmpDeputy1_1 = cursor.getString(_cursorIndexOfDeputy11);
      _entity.setDeputy1_1(_tmpDeputy1_1);
    }
    if (_cursorIndexOfDeputy12 != -1) {
      final String _tmpDeputy1_2;
      _tmpDeputy1_2 = cursor.getString(_cursorIndexOfDeputy12);
      _entity.setDeputy1_2(_tmpDeputy1_2);
    }
    if (_cursorIndexOfDeputy13 != -1) {
      final String _tmpDeputy1_3;
      _tmpDeputy1_3 = cursor.getString(_cursorIndexOfDeputy13);
      _entity.setDeputy1_3(_tmpDeputy1_3);
    }
    if (_cursorIndexOfDeputy14 != -1) {
      final String _tmpDeputy1_4;
      _tmpDeputy1_4 = cursor.getString(_cursorIndexOfDeputy14);
      _entity.setDeputy1_4(_tmpDeputy1_4);
    }
    if (_cursorIndexOfDeputy21 != -1) {
      final String _tmpDeputy2_1;
      _tmpDeputy2_1 = cursor.getString(_cursorIndexOfDeputy21);
      _entity.setDeputy2_1(_tmpDeputy2_1);
    }
    if (_cursorIndexOfDeputy22 != -1) {
      final String _tmpDeputy2_2;
      _tmpDeputy2_2 = cursor.getString(_cursorIndexOfDeputy22);
      _entity.setDeputy2_2(_tmpDeputy2_2);
    }
    if (_cursorIndexOfDeputy23 != -1) {
      final String _tmpDeputy2_3;
      _tmpDeputy2_3 = cursor.getString(_cursorIndexOfDeputy23);
      _entity.setDeputy2_3(_tmpDeputy2_3);
    }
    if (_cursorIndexOfDeputy24 != -1) {
      final String _tmpDeputy2_4;
      _tmpDeputy2_4 = cursor.getString(_cursorIndexOfDeputy24);
      _entity.setDeputy2_4(_tmpDeputy2_4);
    }
    // Returned even when none of the columns were found, as an entity holding only default values.
    return _entity;
  }
}
