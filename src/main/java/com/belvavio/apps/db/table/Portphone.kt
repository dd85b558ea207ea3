/*
 * Room entity whose only column, phone, is also its primary key.
 */
package com.belvavio.apps.db.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 号码表(YHDataBase 的实体之一, 代码中尚无读写)
 */
@Entity
class Portphone {
    @PrimaryKey
    var phone: String = ""
}
