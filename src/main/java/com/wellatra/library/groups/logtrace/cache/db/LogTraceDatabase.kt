/*
 * Defines the Room database file log_trace.db, which holds the single log_trace_record table at
 * schema version 3, and provides one shared instance of it. getInstance builds the database lazily
 * under a lock from the application context and registers the two step migrations that add columns
 * to older files. If no migration path fits, Room's destructive fallback recreates the database
 * and the stored logs are lost.
 */
package com.wellatra.library.groups.logtrace.cache.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.wellatra.library.groups.logtrace.util.ApplicationUtil

/**
 * exportSchema is false, so no schema file is written that the migrations could be checked
 * against.
 */
@Database(entities = [LogTraceRecord::class], version = 3, exportSchema = false)
abstract class LogTraceDatabase : RoomDatabase() {

    /**
     * Room generates the implementation of this DAO accessor.
     */
    abstract fun getLogTraceRecordDao(): LogTraceRecordDao

    companion object {
        /**
         * Volatile makes the published instance visible across threads, though every read here
         * still goes through the synchronized block in getInstance.
         */
        @Volatile
        private var INSTANCE: LogTraceDatabase? = null
        /**
         * Columns are added as nullable with a NULL default so existing rows stay valid. The index
         * name matches the one declared on the entity.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //添加日志类型字段
                database.execSQL("ALTER TABLE `log_trace_record` ADD COLUMN `log_type` INTEGER DEFAULT NULL")
                //添加日志线程信息字段
                database.execSQL("ALTER TABLE `log_trace_record` ADD COLUMN `thread` TEXT DEFAULT NULL")
                //添加日志类型字段索引
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_log_type`\n" +
                            "ON `log_trace_record` (`log_type`)"
                )
            }
        }
        /**
         * Adds six nullable text columns for version 3. A version 1 file runs MIGRATION_1_2 first
         * and then this migration.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //添加进程名称字段
                database.execSQL("ALTER TABLE `log_trace_record` ADD COLUMN `process_name` TEXT DEFAULT NULL")
                //添加进程ID字段
                database.execSQL("ALTER TABLE `log_trace_record` ADD COLUMN `process_id` TEXT DEFAULT NULL")
                //添加设备ID字段
                database.execSQL("ALTER TABLE `log_trace_record` ADD COLUMN `device_id` TEXT DEFAULT NULL")
                //添加网络类型字段
                database.execSQL("ALTER TABLE `log_trace_record` ADD COLUMN `network_type` TEXT DEFAULT NULL")
                //添加应用状态字段
                database.execSQL("ALTER TABLE `log_trace_record` ADD COLUMN `app_status_txt` TEXT DEFAULT NULL")
                //添加便于阅读的创建时间
                database.execSQL("ALTER TABLE `log_trace_record` ADD COLUMN `create_time_txt` TEXT DEFAULT NULL")
            }
        }

        /**
         * Takes the lock on every call, even after the instance exists. ApplicationUtil.getApp
         * must already return a context on the first call.
         */
        fun getInstance(): LogTraceDatabase =
            synchronized(this) {
                INSTANCE
                    ?: Room.databaseBuilder(
                        ApplicationUtil.getApp(),
                        LogTraceDatabase::class.java, "log_trace.db"
                    )
                        .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                        .fallbackToDestructiveMigration()
                        .build()
                        .also { INSTANCE = it }
            }
    }

}
