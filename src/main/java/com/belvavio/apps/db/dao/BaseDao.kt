/*
 * Shared Room operations inherited by table DAOs. insertAll overwrites rows with the same primary
 * key, and queryList runs any raw SQL whose columns map onto T.
 */
package com.belvavio.apps.db.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * 各表通用的增删改查
 */
@JvmSuppressWildcards
interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<T>)

    @Delete
    fun delete(t: T)

    @Delete
    fun deleteList(list: List<T>)

    @Delete
    fun deleteSome(vararg t: T)

    @Update
    fun update(t: T)

    @RawQuery
    fun queryList(query: SupportSQLiteQuery): List<T>
}
