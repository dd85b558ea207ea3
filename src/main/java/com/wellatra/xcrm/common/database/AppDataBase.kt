/*
 * Room database holding two entity tables and their DAOs. getInstance lazily builds one
 * process-wide instance from the application context, backed by the file xcrm_app.db. No
 * migrations are registered, so raising version needs one added to this builder before existing
 * installs can open the file.
 */
package com.wellatra.xcrm.common.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.wellatra.library.groups.common.ApplicationWrapper

/**
 * The app's own database: call records and the call recordings waiting for upload.
 */
@Database(entities = [CallRecordEntity::class, CallRecordVoiceInfo::class], version = 1, exportSchema = false)
abstract class AppDataBase : RoomDatabase() {

    abstract fun callRecordDao(): CallRecordDao

    abstract fun callRecordVoiceInfoDao(): CallRecordVoiceInfoDao

    companion object {

        @Volatile
        private var instance: AppDataBase? = null

        @JvmStatic
        fun getInstance(): AppDataBase =
            instance ?: synchronized(AppDataBase::class.java) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two databases. @Volatile lets other threads see the finished instance.
                instance ?: Room.databaseBuilder(
                    ApplicationWrapper.getAInstance().application,
                    AppDataBase::class.java,
                    "xcrm_app.db"
                ).build().also { instance = it }
            }
    }
}
