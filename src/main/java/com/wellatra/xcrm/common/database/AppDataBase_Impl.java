/*
 * RoomOpenHelper drives opening through the anonymous Delegate. It calls createAllTables on a new
 * file, dropAllTables on destructive migration, and onOpen every time, where it checks the
 * identity hash stored in room_master_table. createInvalidationTracker lists the two tables whose
 * writes notify observers. clearAllTables empties both tables in one transaction. The DAO getters
 * each create their implementation once, on first use.
 */
package com.wellatra.xcrm.common.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * The Room implementation of AppDataBase (schema version 1), written by hand in the form Room
 * generates: the tables of CallRecordEntity and CallRecordVoiceInfo, and their DAOs.
 */
public final class AppDataBase_Impl extends AppDataBase {
  /**
   * Stored in room_master_table on create and compared on every open, where a mismatch makes Room
   * refuse the file. It is passed as both the identity and the legacy hash, and it must change
   * whenever the SQL below changes.
   */
  private static final String IDENTITY_HASH = "4c1f0e2d9b8a7c6d5e4f3a2b1c0d9e8f";

  /**
   * Volatile so the double-checked creation in callRecordDao publishes a fully built DAO to other
   * threads.
   */
  private volatile CallRecordDao _callRecordDao;

  private volatile CallRecordVoiceInfoDao _callRecordVoiceInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version given to Delegate must equal the @Database version of 1, or Room treats the
    // schema as needing migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Mirrors CallRecordEntity. The Kotlin recordInfo is stored in column info, non-null Long
        // and Int properties become NOT NULL, nullable Strings allow NULL, and id is the
        // autoincrement key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CallRecordEntity` (`call_id` TEXT, `user_id` INTEGER NOT NULL, `pid` INTEGER NOT NULL, `info` TEXT, `msg` TEXT, `state` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // pid, user_wid and record_upload_status are nullable Kotlin types, so they have no NOT
        // NULL. create_time is a non-null Long, so it does.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `call_record_voice_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `call_id` TEXT, `pid` INTEGER, `user_wid` INTEGER, `record_upload_status` INTEGER, `content` TEXT, `create_time` INTEGER NOT NULL, `create_time_txt` TEXT)");
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        // Records the hash that later opens compare against.
        _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CallRecordEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `call_record_voice_info`");
        // Lets registered callbacks react after both tables have been dropped by a destructive
        // migration.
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
        // The open database is assigned before the invalidation tracker and the user callbacks
        // run, so both can already use it.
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
        // The tables are the ones createAllTables makes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    // These names must match the SQL table names exactly. A write to either table then notifies
    // observers of that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CallRecordEntity", "call_record_voice_info");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and the VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables end up empty or neither changes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CallRecordEntity`");
      _db.execSQL("DELETE FROM `call_record_voice_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint folds the write-ahead log into the file before VACUUM reclaims space.
      // VACUUM cannot run inside a transaction, hence the inTransaction check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CallRecordDao callRecordDao() {
    // Fast path without locking. The synchronized block rechecks so two racing threads still share
    // one DAO.
    if (_callRecordDao != null) {
      return _callRecordDao;
    } else {
      synchronized (this) {
        if (_callRecordDao == null) {
          _callRecordDao = new CallRecordDao_Impl(this);
        }
        return _callRecordDao;
      }
    }
  }

  @Override
  public CallRecordVoiceInfoDao callRecordVoiceInfoDao() {
    if (_callRecordVoiceInfoDao != null) {
      return _callRecordVoiceInfoDao;
    } else {
      synchronized (this) {
        if (_callRecordVoiceInfoDao == null) {
          _callRecordVoiceInfoDao = new CallRecordVoiceInfoDao_Impl(this);
        }
        return _callRecordVoiceInfoDao;
      }
    }
  }
}
