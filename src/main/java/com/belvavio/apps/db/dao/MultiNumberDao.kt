/*
 * Room DAO for MultiNumber rows keyed by pid: insert replaces an account's stored config, and
 * getMultiNumber returns null when none is stored.
 */
package com.belvavio.apps.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvavio.apps.db.table.MultiNumber

@Dao
interface MultiNumberDao : BaseDao<MultiNumber> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(multiNumber: MultiNumber)

    @Query("select * from MultiNumber where pid = :pid")
    fun getMultiNumber(pid: String): MultiNumber?
}
