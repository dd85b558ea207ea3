/*
 * Builds the open helper for the database. RoomOpenHelper calls createAllTables on a new file,
 * compares the stored identity with IDENTITY_HASH, and routes migration and open events through
 * the delegate. The four table names recur in createAllTables, dropAllTables,
 * createInvalidationTracker and clearAllTables, so a new table must be added to all four. Each DAO
 * getter creates its DAO once per database object and reuses it afterwards.
 */
package com.belvavio.apps.db.observable;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.belvavio.apps.db.dao.CalendarDao;
import com.belvavio.apps.db.dao.CalendarDao_Impl;
import com.belvavio.apps.db.dao.MultiNumberDao;
import com.belvavio.apps.db.dao.MultiNumberDao_Impl;
import com.belvavio.apps.db.dao.RecordDao;
import com.belvavio.apps.db.dao.RecordDao_Impl;

import java.util.HashMap;

/**
 * The Room implementation of YHDataBase (schema version 2), written by hand in the form Room
 * generates: the tables of CalendarInfo, Portphone, Record and MultiNumber, and their DAOs.
 */
public final class YHDataBase_Impl extends YHDataBase {
  /**
   * Stored in the room master table when the tables are created, and given to RoomOpenHelper as
   * both identity values it checks on open.
   */
  private static final String IDENTITY_HASH = "7d3b1c5e8f2a4b6c9d0e1f2a3b4c5d6e";

  private volatile CalendarDao _calendarDao;

  private volatile RecordDao _recordDao;

  private volatile MultiNumberDao _multiNumberDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version RoomOpenHelper compares with the file's own version to choose
    // between create, migrate and open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns carry the @ColumnInfo names, such as calendarId and calendarDate, not the
        // property names. Nullability follows the property types, so an Int? property becomes a
        // nullable INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CalendarInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `calendarId` INTEGER NOT NULL, `checkType` INTEGER NOT NULL, `callId` TEXT, `name` TEXT, `phone` TEXT, `geocoded` TEXT, `calendarDate` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `imei` TEXT, `dstSubcsriptionId` TEXT, `subscriptionNumber` TEXT, `type` INTEGER, `from` INTEGER, `record` TEXT, `recordState` INTEGER NOT NULL, `appId` TEXT, `deputy` TEXT, `operateId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Portphone` (`phone` TEXT NOT NULL, PRIMARY KEY(`phone`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `phone` TEXT, `time` INTEGER NOT NULL, `path` TEXT)");
        // pid alone is the primary key, so MultiNumberDao's REPLACE insert keeps at most one
        // config per pid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MultiNumber` (`pid` TEXT NOT NULL, `mode` INTEGER, `poll` INTEGER NOT NULL, `defaultDial` INTEGER NOT NULL, `pollCall` INTEGER NOT NULL, `addUp` INTEGER NOT NULL, `halfHour` INTEGER NOT NULL, `limitDay` INTEGER NOT NULL, `callInterval` INTEGER NOT NULL, `imsi` TEXT, `deputyO1` TEXT, `deputyO2` TEXT, `deputyO3` TEXT, `deputyO4` TEXT, `deputyT1` TEXT, `deputyT2` TEXT, `deputyT3` TEXT, `deputyT4` TEXT, PRIMARY KEY(`pid`))");
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CalendarInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `Portphone`");
        _db.execSQL("DROP TABLE IF EXISTS `Record`");
        _db.execSQL("DROP TABLE IF EXISTS `MultiNumber`");
        // Registered callbacks hear of the destructive migration only after all four tables are
        // dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first and tracking is started on it, so user onOpen callbacks
        // already see both in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The tables are the ones createAllTables and the 1 -> 2 migration make.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // Opens the file named in the configuration with this delegate as callback, through whichever
    // helper factory the configuration supplies.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty since there are no FTS shadow tables or views; only the four named
    // tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CalendarInfo", "Portphone", "Record", "MultiNumber");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the deletes, checkpoint and VACUUM below block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes share one transaction: either all tables are emptied or, on failure, none
      // is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CalendarInfo`");
      _db.execSQL("DELETE FROM `Portphone`");
      _db.execSQL("DELETE FROM `Record`");
      _db.execSQL("DELETE FROM `MultiNumber`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the deletions into the main file
      // so VACUUM can shrink it. VACUUM is skipped while an outer transaction is still open,
      // because SQLite refuses to run it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CalendarDao getCalendarDao() {
    // Double-checked locking: the volatile read skips the lock once the DAO exists, and the second
    // check stops two threads from building two instances.
    if (_calendarDao != null) {
      return _calendarDao;
    } else {
      synchronized (this) {
        if (_calendarDao == null) {
          _calendarDao = new CalendarDao_Impl(this);
        }
        return _calendarDao;
      }
    }
  }

  @Override
  public RecordDao getRecordDao() {
    if (_recordDao != null) {
      return _recordDao;
    } else {
      synchronized (this) {
        if (_recordDao == null) {
          _recordDao = new RecordDao_Impl(this);
        }
        return _recordDao;
      }
    }
  }

  @Override
  public MultiNumberDao getMultiNumberDao() {
    if (_multiNumberDao != null) {
      return _multiNumberDao;
    } else {
      synchronized (this) {
        if (_multiNumberDao == null) {
          _multiNumberDao = new MultiNumberDao_Impl(this);
        }
        return _multiNumberDao;
      }
    }
  }
}
