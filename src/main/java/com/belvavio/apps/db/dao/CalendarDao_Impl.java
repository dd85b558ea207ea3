/*
 * Maps CalendarInfo objects to rows of the CalendarInfo table through Room, and maps rows back to
 * objects. The constructor builds three adapters that hold the insert, delete and update SQL and
 * bind an object's fields to the placeholders. The write methods run those adapters inside a
 * transaction on the shared RoomDatabase, so a write that throws leaves no partial change. The
 * fixed queries bind their arguments, read every column by name and build one object or a short
 * list. The methods taking a SupportSQLiteQuery run SQL the caller builds, and either read the
 * first column as a number or convert rows with a lenient converter that skips absent columns.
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

import com.belvavio.apps.db.table.CalendarInfo;

import java.util.ArrayList;
import java.util.List;

public final class CalendarDao_Impl implements CalendarDao {
  /**
   * The one database handle behind all three adapters and every query; each write method begins
   * and ends its transaction on it around the adapter call.
   */
  private final RoomDatabase __db;

  /**
   * Builds its statement from createQuery and re-binds it for each entity, so inserting a list
   * runs the same prepared INSERT once per element.
   */
  private final EntityInsertionAdapter<CalendarInfo> __insertionAdapterOfCalendarInfo;

  /**
   * Matches rows on the id only, so every other field of the passed object is ignored when
   * deleting.
   */
  private final EntityDeletionOrUpdateAdapter<CalendarInfo> __deletionAdapterOfCalendarInfo;

  /**
   * Rewrites every column of the row whose id equals the object's id.
   */
  private final EntityDeletionOrUpdateAdapter<CalendarInfo> __updateAdapterOfCalendarInfo;

  public CalendarDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column list in createQuery and the indexes in bind must stay in step: the column at
    // position n is filled by the bind call with index n. A new column therefore has to be added
    // to both, and to the update adapter as well.
    this.__insertionAdapterOfCalendarInfo = new EntityInsertionAdapter<CalendarInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an object that has no id yet leaves the
        // table to choose one instead of storing 0. An id such as 7 is written as 7. Under OR
        // REPLACE, a row it collides with through a uniqueness rule is replaced, and the insert
        // does not fail.
        return "INSERT OR REPLACE INTO `CalendarInfo` (`id`,`calendarId`,`checkType`,`callId`,`name`,`phone`,`geocoded`,`calendarDate`,`endTime`,`duration`,`imei`,`dstSubcsriptionId`,`subscriptionNumber`,`type`,`from`,`record`,`recordState`,`appId`,`deputy`,`operateId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CalendarInfo value) {
        // Primitive fields (id, calendarId, checkType, the two times, duration, recordState,
        // operateId) are bound directly and never become NULL. Object fields are null-checked
        // first, because bindString and bindLong take only a real value.
        stmt.bindLong(1, value.getId());
        // getCId fills calendarId, the column that getCalendarByPhoneId filters on.
        stmt.bindLong(2, value.getCId());
        stmt.bindLong(3, value.getCheckType());
        if (value.getCallId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCallId());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhone());
        }
        if (value.getGeocoded() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGeocoded());
        }
        // The start time is stored in the calendarDate column, which the fixed queries sort by and
        // compare against.
        stmt.bindLong(8, value.getStartTime());
        stmt.bindLong(9, value.getEndTime());
        stmt.bindLong(10, value.getDuration());
        if (value.getImei() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImei());
        }
        // The subscription id goes into dstSubcsriptionId, so it is the value that getNear later
        // matches its phone argument against.
        if (value.getSubscriptionId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSubscriptionId());
        }
        if (value.getSubscriptionNumber() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSubscriptionNumber());
        }
        // type and from are Integer objects, so a null is stored as SQL NULL rather than 0. The
        // read side tests isNull to bring the null back.
        if (value.getType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getType());
        }
        if (value.getFrom() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getFrom());
        }
        if (value.getRecord() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRecord());
        }
        stmt.bindLong(17, value.getRecordState());
        if (value.getAppId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAppId());
        }
        if (value.getDeputy() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDeputy());
        }
        // operateId takes placeholder 20, matching the twentieth name in the column list.
        stmt.bindLong(20, value.getOperateId());
      }
    };
    this.__deletionAdapterOfCalendarInfo = new EntityDeletionOrUpdateAdapter<CalendarInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CalendarInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CalendarInfo value) {
        // When no row has this id, the DELETE changes nothing and raises no error.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCalendarInfo = new EntityDeletionOrUpdateAdapter<CalendarInfo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops this statement with an exception on a constraint clash; the update
        // method's transaction then rolls back.
        return "UPDATE OR ABORT `CalendarInfo` SET `id` = ?,`calendarId` = ?,`checkType` = ?,`callId` = ?,`name` = ?,`phone` = ?,`geocoded` = ?,`calendarDate` = ?,`endTime` = ?,`duration` = ?,`imei` = ?,`dstSubcsriptionId` = ?,`subscriptionNumber` = ?,`type` = ?,`from` = ?,`record` = ?,`recordState` = ?,`appId` = ?,`deputy` = ?,`operateId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CalendarInfo value) {
        // Placeholders 1 to 20 take the new values in the same order as the insert binding, so the
        // id is also written back onto itself.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCId());
        stmt.bindLong(3, value.getCheckType());
        if (value.getCallId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCallId());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhone());
        }
        if (value.getGeocoded() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGeocoded());
        }
        stmt.bindLong(8, value.getStartTime());
        stmt.bindLong(9, value.getEndTime());
        stmt.bindLong(10, value.getDuration());
        if (value.getImei() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImei());
        }
        if (value.getSubscriptionId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSubscriptionId());
        }
        if (value.getSubscriptionNumber() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSubscriptionNumber());
        }
        if (value.getType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getType());
        }
        if (value.getFrom() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getFrom());
        }
        if (value.getRecord() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRecord());
        }
        stmt.bindLong(17, value.getRecordState());
        if (value.getAppId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAppId());
        }
        if (value.getDeputy() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDeputy());
        }
        stmt.bindLong(20, value.getOperateId());
        // Placeholder 21 is the WHERE id. An object whose id matches no row changes nothing.
        // Unlike insert, an id of 0 is not turned into NULL here, so it matches only a row
        // actually stored with id 0.
        stmt.bindLong(21, value.getId());
      }
    };
  }

  @Override
  public void insertAll(final List<CalendarInfo> info) {
    // Throws before any work when called from inside Room's coroutine-based transaction, where a
    // blocking write is not allowed.
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back. For
    // a list of five objects where the third fails, none of the five remain.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCalendarInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final CalendarInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same REPLACE behaviour as insertAll for a single object; the row id the adapter can report
      // is not passed back to the caller.
      __insertionAdapterOfCalendarInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CalendarInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE once; the count of removed rows it yields is
      // dropped, so the caller cannot tell whether a row existed.
      __deletionAdapterOfCalendarInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteList(final List<CalendarInfo> call) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per element inside this one transaction, so either
      // every listed id is removed or, on an exception, none are. A duplicate object simply
      // matches nothing the second time.
      __deletionAdapterOfCalendarInfo.handleMultiple(call);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSome(CalendarInfo... calendarInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same path as deleteList, but for varargs. Called with no arguments, the transaction
      // commits with no change.
      __deletionAdapterOfCalendarInfo.handleMultiple(calendarInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CalendarInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Running the update in its own transaction means an OR ABORT failure leaves the stored row
      // exactly as it was.
      __updateAdapterOfCalendarInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CalendarInfo getCalendarByPhoneId(long cId) {
    // Looks up rows by calendarId; of several rows the one with the latest calendarDate is returned.
    final String _sql = "select * from CalendarInfo where calendarId=? order by calendarDate desc limit 1";
    // acquire takes a pooled statement sized for one argument. Its release in the finally block
    // returns it to the pool, so it must not be kept beyond this method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cId);
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the query cannot be cancelled from outside once
    // started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if a name is missing from the result. Since select * returns
      // the table's columns, this happens only if a name listed here differs from the table.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarId");
      final int _cursorIndexOfCheckType = CursorUtil.getColumnIndexOrThrow(_cursor, "checkType");
      final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfGeocoded = CursorUtil.getColumnIndexOrThrow(_cursor, "geocoded");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarDate");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfImei = CursorUtil.getColumnIndexOrThrow(_cursor, "imei");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "dstSubcsriptionId");
      final int _cursorIndexOfSubscriptionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionNumber");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "record");
      final int _cursorIndexOfRecordState = CursorUtil.getColumnIndexOrThrow(_cursor, "recordState");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfDeputy = CursorUtil.getColumnIndexOrThrow(_cursor, "deputy");
      final int _cursorIndexOfOperateId = CursorUtil.getColumnIndexOrThrow(_cursor, "operateId");
      final CalendarInfo _result;
      // moveToFirst is false when no row matches; the method then returns null, which callers must
      // handle.
      if (_cursor.moveToFirst()) {
        _result = new CalendarInfo();
        // id is read as int, while calendarId and both times are read as long, matching the
        // setters the values go to.
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setCId(_cursor.getLong(_cursorIndexOfCId));
        _result.setCheckType(_cursor.getInt(_cursorIndexOfCheckType));
        _result.setCallId(_cursor.getString(_cursorIndexOfCallId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _result.setGeocoded(_cursor.getString(_cursorIndexOfGeocoded));
        // calendarDate is copied back into the start time, the reverse of the insert binding.
        _result.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
        _result.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _result.setImei(_cursor.getString(_cursorIndexOfImei));
        _result.setSubscriptionId(_cursor.getString(_cursorIndexOfSubscriptionId));
        _result.setSubscriptionNumber(_cursor.getString(_cursorIndexOfSubscriptionNumber));
        // getInt on a NULL column yields 0, so type and from test isNull first to keep a stored
        // NULL as null. The primitive columns have no such test, and a NULL there would read as 0.
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final Integer _tmpFrom;
        if (_cursor.isNull(_cursorIndexOfFrom)) {
          _tmpFrom = null;
        } else {
          _tmpFrom = _cursor.getInt(_cursorIndexOfFrom);
        }
        _result.setFrom(_tmpFrom);
        _result.setRecord(_cursor.getString(_cursorIndexOfRecord));
        _result.setRecordState(_cursor.getInt(_cursorIndexOfRecordState));
        _result.setAppId(_cursor.getString(_cursorIndexOfAppId));
        _result.setDeputy(_cursor.getString(_cursorIndexOfDeputy));
        _result.setOperateId(_cursor.getInt(_cursorIndexOfOperateId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the close and the release run even when a column lookup throws, so the pooled
      // statement is always returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CalendarInfo> getCalendar(String appId, long startTime) {
    // calendarDate must be strictly greater than the argument, so a row starting exactly at that
    // value is excluded; only the latest row is returned.
    final String _sql = "select * from CalendarInfo where appId=? and calendarDate > ? order by calendarDate desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Binding is by index, so setting placeholder 2 (startTime) before placeholder 1 (appId) does
    // not change the query.
    int _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 1;
    // A null appId binds NULL, and appId = NULL is never true in SQL, so the list comes back
    // empty.
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarId");
      final int _cursorIndexOfCheckType = CursorUtil.getColumnIndexOrThrow(_cursor, "checkType");
      final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfGeocoded = CursorUtil.getColumnIndexOrThrow(_cursor, "geocoded");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarDate");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfImei = CursorUtil.getColumnIndexOrThrow(_cursor, "imei");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "dstSubcsriptionId");
      final int _cursorIndexOfSubscriptionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionNumber");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "record");
      final int _cursorIndexOfRecordState = CursorUtil.getColumnIndexOrThrow(_cursor, "recordState");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfDeputy = CursorUtil.getColumnIndexOrThrow(_cursor, "deputy");
      final int _cursorIndexOfOperateId = CursorUtil.getColumnIndexOrThrow(_cursor, "operateId");
      // Presized to the row count. With LIMIT 1 the list holds zero or one element and is never
      // null.
      final List<CalendarInfo> _result = new ArrayList<CalendarInfo>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, the first
      // included.
      while (_cursor.moveToNext()) {
        final CalendarInfo _item;
        _item = new CalendarInfo();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setCId(_cursor.getLong(_cursorIndexOfCId));
        _item.setCheckType(_cursor.getInt(_cursorIndexOfCheckType));
        _item.setCallId(_cursor.getString(_cursorIndexOfCallId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _item.setGeocoded(_cursor.getString(_cursorIndexOfGeocoded));
        _item.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
        _item.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _item.setImei(_cursor.getString(_cursorIndexOfImei));
        _item.setSubscriptionId(_cursor.getString(_cursorIndexOfSubscriptionId));
        _item.setSubscriptionNumber(_cursor.getString(_cursorIndexOfSubscriptionNumber));
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final Integer _tmpFrom;
        if (_cursor.isNull(_cursorIndexOfFrom)) {
          _tmpFrom = null;
        } else {
          _tmpFrom = _cursor.getInt(_cursorIndexOfFrom);
        }
        _item.setFrom(_tmpFrom);
        _item.setRecord(_cursor.getString(_cursorIndexOfRecord));
        _item.setRecordState(_cursor.getInt(_cursorIndexOfRecordState));
        _item.setAppId(_cursor.getString(_cursorIndexOfAppId));
        _item.setDeputy(_cursor.getString(_cursorIndexOfDeputy));
        _item.setOperateId(_cursor.getInt(_cursorIndexOfOperateId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes and the pooled statement goes back even if building an item throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CalendarInfo getNear(String appId, String phone) {
    // The phone argument is compared against dstSubcsriptionId; rows without a call id are
    // skipped, and with no ORDER BY any matching row may come first.
    final String _sql = "select * from CalendarInfo where appId=? and callId != '' and dstSubcsriptionId = ? limit 1";
    // Two placeholders: appId first, then the value compared with dstSubcsriptionId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 2;
    // A null phone binds NULL, which equals nothing in SQL, so the method returns null.
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarId");
      final int _cursorIndexOfCheckType = CursorUtil.getColumnIndexOrThrow(_cursor, "checkType");
      final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfGeocoded = CursorUtil.getColumnIndexOrThrow(_cursor, "geocoded");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarDate");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfImei = CursorUtil.getColumnIndexOrThrow(_cursor, "imei");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "dstSubcsriptionId");
      final int _cursorIndexOfSubscriptionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionNumber");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "record");
      final int _cursorIndexOfRecordState = CursorUtil.getColumnIndexOrThrow(_cursor, "recordState");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfDeputy = CursorUtil.getColumnIndexOrThrow(_cursor, "deputy");
      final int _cursorIndexOfOperateId = CursorUtil.getColumnIndexOrThrow(_cursor, "operateId");
      final CalendarInfo _result;
      // No row, or a null argument, gives a null result rather than an empty object.
      if (_cursor.moveToFirst()) {
        _result = new CalendarInfo();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setCId(_cursor.getLong(_cursorIndexOfCId));
        _result.setCheckType(_cursor.getInt(_cursorIndexOfCheckType));
        _result.setCallId(_cursor.getString(_cursorIndexOfCallId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _result.setGeocoded(_cursor.getString(_cursorIndexOfGeocoded));
        _result.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
        _result.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _result.setImei(_cursor.getString(_cursorIndexOfImei));
        _result.setSubscriptionId(_cursor.getString(_cursorIndexOfSubscriptionId));
        _result.setSubscriptionNumber(_cursor.getString(_cursorIndexOfSubscriptionNumber));
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final Integer _tmpFrom;
        if (_cursor.isNull(_cursorIndexOfFrom)) {
          _tmpFrom = null;
        } else {
          _tmpFrom = _cursor.getInt(_cursorIndexOfFrom);
        }
        _result.setFrom(_tmpFrom);
        _result.setRecord(_cursor.getString(_cursorIndexOfRecord));
        _result.setRecordState(_cursor.getInt(_cursorIndexOfRecordState));
        _result.setAppId(_cursor.getString(_cursorIndexOfAppId));
        _result.setDeputy(_cursor.getString(_cursorIndexOfDeputy));
        _result.setOperateId(_cursor.getInt(_cursorIndexOfOperateId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CalendarInfo getLastCall(String appId) {
    // Only rows with a call id qualify. Among them, the latest calendarDate for the given appId
    // wins.
    final String _sql = "select * from CalendarInfo where appId=? and callId != '' order by calendarDate desc limit 1";
    // A row with a NULL callId fails callId != '' as well as one with an empty string, because a
    // comparison with NULL is never true.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null appId no row can match, so the method returns null.
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarId");
      final int _cursorIndexOfCheckType = CursorUtil.getColumnIndexOrThrow(_cursor, "checkType");
      final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfGeocoded = CursorUtil.getColumnIndexOrThrow(_cursor, "geocoded");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarDate");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfImei = CursorUtil.getColumnIndexOrThrow(_cursor, "imei");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "dstSubcsriptionId");
      final int _cursorIndexOfSubscriptionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionNumber");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "record");
      final int _cursorIndexOfRecordState = CursorUtil.getColumnIndexOrThrow(_cursor, "recordState");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfDeputy = CursorUtil.getColumnIndexOrThrow(_cursor, "deputy");
      final int _cursorIndexOfOperateId = CursorUtil.getColumnIndexOrThrow(_cursor, "operateId");
      final CalendarInfo _result;
      // The newest qualifying row fills the object; with no qualifying row the result is null.
      if (_cursor.moveToFirst()) {
        _result = new CalendarInfo();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setCId(_cursor.getLong(_cursorIndexOfCId));
        _result.setCheckType(_cursor.getInt(_cursorIndexOfCheckType));
        _result.setCallId(_cursor.getString(_cursorIndexOfCallId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _result.setGeocoded(_cursor.getString(_cursorIndexOfGeocoded));
        _result.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
        _result.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _result.setImei(_cursor.getString(_cursorIndexOfImei));
        _result.setSubscriptionId(_cursor.getString(_cursorIndexOfSubscriptionId));
        _result.setSubscriptionNumber(_cursor.getString(_cursorIndexOfSubscriptionNumber));
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final Integer _tmpFrom;
        if (_cursor.isNull(_cursorIndexOfFrom)) {
          _tmpFrom = null;
        } else {
          _tmpFrom = _cursor.getInt(_cursorIndexOfFrom);
        }
        _result.setFrom(_tmpFrom);
        _result.setRecord(_cursor.getString(_cursorIndexOfRecord));
        _result.setRecordState(_cursor.getInt(_cursorIndexOfRecordState));
        _result.setAppId(_cursor.getString(_cursorIndexOfAppId));
        _result.setDeputy(_cursor.getString(_cursorIndexOfDeputy));
        _result.setOperateId(_cursor.getInt(_cursorIndexOfOperateId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CalendarInfo> queryList(SupportSQLiteQuery sql) {
    // The caller builds and owns the query object, so nothing is released here; only the cursor is
    // closed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      // Holds one object per returned row and is empty, not null, when the query finds nothing.
      List<CalendarInfo> _result = new ArrayList<CalendarInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Each row goes through the lenient converter, so a query that selects only some columns
        // still works. Missing fields keep whatever a new CalendarInfo starts with, and extra
        // columns are ignored.
        final CalendarInfo calendarInfo = __entityCursorConverter_comYhhlAppsDbTableCalendarInfo(_cursor);
        _result.add(calendarInfo);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public int findCount(SupportSQLiteQuery sql) {
    // Meant for single-number queries. For example, select count(*) ... returning 12 gives 12.
    // Only the first column of the first row is read, and an empty result gives 0.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      int _result;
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

  @Override
  public CalendarInfo findCall(SupportSQLiteQuery sql) {
    // Whichever row the caller's SQL puts first is the one returned, so any ordering must be
    // written into that SQL.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      CalendarInfo _result;
      if(_cursor.moveToFirst()) {
        // Converted with the same lenient mapping as queryList, so a partial column list is
        // accepted.
        _result = __entityCursorConverter_comYhhlAppsDbTableCalendarInfo(_cursor);
      } else {
        // An empty result gives null, so the caller cannot get an empty object back.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public int findRecordFile(SupportSQLiteQuery sql) {
    // Reads a single number the same way findCount does: the first column of the first row, or 0
    // when no row comes back.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      int _result;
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

  /**
   * Used for caller-built queries whose column set is unknown. getColumnIndex returns -1 for an
   * absent name, and each setter runs only when its column is present. For example, a cursor from
   * select id, name sets just those two fields.
   */
  private CalendarInfo __entityCursorConverter_comYhhlAppsDbTableCalendarInfo(
      Cursor cursor) {
    // The indexes are looked up afresh on each call, and queryList calls this once per row.
    int  columnIdIndex  = cursor.getColumnIndex("id");
    int  columnCIdIndex  = cursor.getColumnIndex("calendarId");
    int  columnCheckTypeIndex  = cursor.getColumnIndex("checkType");
    int  columnCallIdIndex  = cursor.getColumnIndex("callId");
    int  columnNameIndex  = cursor.getColumnIndex("name");
    int  columnPhoneIndex  = cursor.getColumnIndex("phone");
    int  columnGeocodedIndex  = cursor.getColumnIndex("geocoded");
    int  columnStartTimeIndex  = cursor.getColumnIndex("calendarDate");
    int  columnEndTimeIndex  = cursor.getColumnIndex("endTime");
    int  columnDurationIndex  = cursor.getColumnIndex("duration");
    int  columnImeiIndex  = cursor.getColumnIndex("imei");
    int  columnSubscriptionIdIndex  = cursor.getColumnIndex("dstSubcsriptionId");
    int  columnSubscriptionNumberIndex  = cursor.getColumnIndex("subscriptionNumber");
    int  columnTypeIndex  = cursor.getColumnIndex("type");
    int  columnFromIndex  = cursor.getColumnIndex("from");
    int  columnRecordIndex  = cursor.getColumnIndex("record");
    int  columnRecordStateIndex  = cursor.getColumnIndex("recordState");
    int  columnAppIdIndex  = cursor.getColumnIndex("appId");
    int  columnDeputyIndex  = cursor.getColumnIndex("deputy");
    int  columnOperateIdIndex  = cursor.getColumnIndex("operateId");
    CalendarInfo varCalendarInfo = new CalendarInfo();
    if(columnIdIndex != -1) {
      varCalendarInfo.setId(cursor.getInt(columnIdIndex));
    }
    if(columnCIdIndex != -1) {
      varCalendarInfo.setCId(cursor.getLong(columnCIdIndex));
    }
    if(columnCheckTypeIndex != -1) {
      varCalendarInfo.setCheckType(cursor.getInt(columnCheckTypeIndex));
    }
    if(columnCallIdIndex != -1) {
      varCalendarInfo.setCallId(cursor.getString(columnCallIdIndex));
    }
    if(columnNameIndex != -1) {
      varCalendarInfo.setName(cursor.getString(columnNameIndex));
    }
    if(columnPhoneIndex != -1) {
      varCalendarInfo.setPhone(cursor.getString(columnPhoneIndex));
    }
    if(columnGeocodedIndex != -1) {
      varCalendarInfo.setGeocoded(cursor.getString(columnGeocodedIndex));
    }
    if(columnStartTimeIndex != -1) {
      varCalendarInfo.setStartTime(cursor.getLong(columnStartTimeIndex));
    }
    if(columnEndTimeIndex != -1) {
      varCalendarInfo.setEndTime(cursor.getLong(columnEndTimeIndex));
    }
    if(columnDurationIndex != -1) {
      varCalendarInfo.setDuration(cursor.getInt(columnDurationIndex));
    }
    if(columnImeiIndex != -1) {
      varCalendarInfo.setImei(cursor.getString(columnImeiIndex));
    }
    if(columnSubscriptionIdIndex != -1) {
      varCalendarInfo.setSubscriptionId(cursor.getString(columnSubscriptionIdIndex));
    }
    if(columnSubscriptionNumberIndex != -1) {
      varCalendarInfo.setSubscriptionNumber(cursor.getString(columnSubscriptionNumberIndex));
    }
    // Keeps a stored NULL in type or from as null, the same as the fixed queries do.
    if(columnTypeIndex != -1) {
      varCalendarInfo.setType(cursor.isNull(columnTypeIndex) ? null : cursor.getInt(columnTypeIndex));
    }
    if(columnFromIndex != -1) {
      varCalendarInfo.setFrom(cursor.isNull(columnFromIndex) ? null : cursor.getInt(columnFromIndex));
    }
    if(columnRecordIndex != -1) {
      varCalendarInfo.setRecord(cursor.getString(columnRecordIndex));
    }
    if(columnRecordStateIndex != -1) {
      varCalendarInfo.setRecordState(cursor.getInt(columnRecordStateIndex));
    }
    if(columnAppIdIndex != -1) {
      varCalendarInfo.setAppId(cursor.getString(columnAppIdIndex));
    }
    if(columnDeputyIndex != -1) {
      varCalendarInfo.setDeputy(cursor.getString(columnDeputyIndex));
    }
    if(columnOperateIdIndex != -1) {
      varCalendarInfo.setOperateId(cursor.getInt(columnOperateIdIndex));
    }
    // Always returns an object, even when none of the named columns were found.
    return varCalendarInfo;
   }
}
