/*
 * Builds the SQLite layer behind LogTraceDatabase. It supplies the open helper that creates,
 * checks and migrates the log_trace_record table at schema version 3, the invalidation tracker for
 * that table, a full table wipe and a lazily made DAO. Room calls createOpenHelper and
 * createInvalidationTracker while setting the database up. The delegate's callbacks then run as
 * the file is created, opened or migrated, and pass each event on to any callbacks registered on
 * the builder through mCallbacks.
 */
package com.wellatra.library.groups.logtrace.cache.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * LogTraceDatabase (version 3, table log_trace_record), written by hand in the form Room's compiler
 * gives (no annotation processing in this build). The identity hash is the MD5 of the CREATE TABLE
 * statement below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LogTraceDatabase_Impl extends LogTraceDatabase {
  // volatile so the unlocked read in getLogTraceRecordDao sees a fully built object made on
  // another thread.
  private volatile LogTraceRecordDao _logTraceRecordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 is the schema version; opening a file at another version makes RoomOpenHelper run
    // migrations, or drop and recreate through dropAllTables when destructive migration is
    // allowed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column nullability here must match onValidateSchema: status and create_time are NOT
        // NULL, id is the autoincrement primary key, and every other column may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `log_trace_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tag` TEXT, `content` TEXT, `log_type` INTEGER, `thread` TEXT, `level` INTEGER, `status` INTEGER NOT NULL, `process_name` TEXT, `process_id` TEXT, `device_id` TEXT, `network_type` TEXT, `app_status_txt` TEXT, `create_time` INTEGER NOT NULL, `create_time_txt` TEXT)");
        // Four indexes serve lookups by time, by status, by both and by log type; each must also
        // appear in the validation set below or validation fails.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_create_time` ON `log_trace_record` (`create_time`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_create_time_status` ON `log_trace_record` (`create_time`, `status`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_status` ON `log_trace_record` (`status`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_log_type` ON `log_trace_record` (`log_type`)");
        // Row 42 of room_master_table holds the identity hash, which RoomOpenHelper compares with
        // the hash passed below on every open to catch a schema change made without a version
        // bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'edac71ac21871b3c05a1af4046899597')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped; room_master_table stays, and its row is replaced when
        // createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `log_trace_record`");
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
        // mDatabase is set and the tracker initialised before builder callbacks run, so a callback
        // that queries already has a working database.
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
        // Removes FTS sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected schema and compares it with what TableInfo.read finds in the file;
        // type, notNull and primary key position (1 for id, 0 for the rest) all take part in the
        // comparison.
        final HashMap<String, TableInfo.Column> _columnsLogTraceRecord = new HashMap<String, TableInfo.Column>(14);
        _columnsLogTraceRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTraceRecord.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTraceRecord.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTraceRecord.put("log_type", new TableInfo.Column("log_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTraceRecord.put("thread", new TableInfo.Column("thread", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTraceRecord.put("level", new TableInfo.Column("level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTraceRecord.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTraceRecord.put("process_name", new TableInfo.Column("process_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTraceRecord.put("process_id", new TableInfo.Column("process_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTraceRecord.put("device_id", new TableInfo.Column("device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTraceRecord.put("network_type", new TableInfo.Column("network_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTraceRecord.put("app_status_txt", new TableInfo.Column("app_status_txt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTraceRecord.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTraceRecord.put("create_time_txt", new TableInfo.Column("create_time_txt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogTraceRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogTraceRecord = new HashSet<TableInfo.Index>(4);
        _indicesLogTraceRecord.add(new TableInfo.Index("index_create_time", false, Arrays.asList("create_time")));
        _indicesLogTraceRecord.add(new TableInfo.Index("index_create_time_status", false, Arrays.asList("create_time","status")));
        _indicesLogTraceRecord.add(new TableInfo.Index("index_status", false, Arrays.asList("status")));
        _indicesLogTraceRecord.add(new TableInfo.Index("index_log_type", false, Arrays.asList("log_type")));
        final TableInfo _infoLogTraceRecord = new TableInfo("log_trace_record", _columnsLogTraceRecord, _foreignKeysLogTraceRecord, _indicesLogTraceRecord);
        final TableInfo _existingLogTraceRecord = TableInfo.read(_db, "log_trace_record");
        // On mismatch the result carries both descriptions, and Room then fails the open with that
        // message rather than use a table of the wrong shape.
        if (! _infoLogTraceRecord.equals(_existingLogTraceRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "log_trace_record(com.wellatra.library.groups.logtrace.cache.db.LogTraceRecord).\n"
                  + " Expected:\n" + _infoLogTraceRecord + "\n"
                  + " Found:\n" + _existingLogTraceRecord);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "edac71ac21871b3c05a1af4046899597", "edac71ac21871b3c05a1af4046899597");
    // The helper opens the file named in the Room configuration through the factory the builder
    // supplied, with the callback above attached.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so the tracker watches log_trace_record alone.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "log_trace_record");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the delete, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `log_trace_record`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending pages into the main file.
      // VACUUM then compacts that file, but only when no outer transaction is still open, because
      // SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to the converter classes it reports needing, which Room checks against those
    // given to the builder.
    _typeConvertersMap.put(LogTraceRecordDao.class, LogTraceRecordDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public LogTraceRecordDao getLogTraceRecordDao() {
    // Double-checked locking: the unlocked read serves the common case, and the locked re-check
    // keeps two first callers from each making a DAO.
    if (_logTraceRecordDao != null) {
      return _logTraceRecordDao;
    } else {
      synchronized(this) {
        if(_logTraceRecordDao == null) {
          _logTraceRecordDao = new LogTraceRecordDao_Impl(this);
        }
        return _logTraceRecordDao;
      }
    }
  }
}
