/*
 * Declares the Room database over four entity tables and hands out one shared instance, built
 * lazily with double-checked locking. It is built from the context that Utils.getApplication()
 * returns and allows queries on the main thread. It upgrades a version 1 file to version 2 by
 * adding two integer columns to CalendarInfo.
 */
package com.belvavio.apps.db.observable

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.belvavio.apps.db.dao.CalendarDao
import com.belvavio.apps.db.dao.MultiNumberDao
import com.belvavio.apps.db.dao.RecordDao
import com.belvavio.apps.db.table.CalendarInfo
import com.belvavio.apps.db.table.MultiNumber
import com.belvavio.apps.db.table.Portphone
import com.belvavio.apps.db.table.Record
import com.belvavio.apps.utils.Utils

@Database(
    entities = [CalendarInfo::class, Portphone::class, Record::class, MultiNumber::class],
    version = 2,
    exportSchema = false
)
abstract class YHDataBase : RoomDatabase() {
    abstract val calendarDao: CalendarDao
    abstract val recordDao: RecordDao
    abstract val multiNumberDao: MultiNumberDao

    companion object {
        @Volatile
        private var instance: YHDataBase? = null


        fun getInstance(): YHDataBase {
            if (instance == null) {
                synchronized(YHDataBase::class) {
                    // Checked again inside the lock because another thread may have built the
                    // database while this one waited.
                    if (instance == null) {
                        instance = Room.databaseBuilder(
                            Utils.getApplication(),
                            YHDataBase::class.java,
                            "yhhl_api_db.db"
                        ).allowMainThreadQueries()
                            .addMigrations(object : Migration(1, 2) {
                                override fun migrate(database: SupportSQLiteDatabase) {
                                    // SQLite rejects adding a NOT NULL column without a DEFAULT,
                                    // so existing rows get 0.
                                    addColumn(database, "CalendarInfo", "recordState", "INTEGER NOT NULL DEFAULT 0")
                                    addColumn(database, "CalendarInfo", "operateId", "INTEGER  NOT NULL DEFAULT 0")
                                }
                            })
                            .build()
                    }
                }
            }
            return instance!!
        }
        internal fun addColumn(
            database: SupportSQLiteDatabase,
            table: String,
            field: String,
            type: String
        ) {
            // Names are backquoted as identifiers and the type is appended verbatim, for example
            // ALTER TABLE `CalendarInfo` ADD COLUMN `recordState` INTEGER NOT NULL DEFAULT 0.
            database.execSQL("ALTER TABLE `$table` ADD COLUMN `$field` $type")
        }
    }
}
