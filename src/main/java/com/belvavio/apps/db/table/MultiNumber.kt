/*
 * Room entity holding one account's deputy setup, keyed by pid, so saving again replaces the row.
 * setMultiNumberConfig validates it first. nextDeputy and callMultiNumber read its limits, where 0
 * means unlimited.
 */
package com.belvavio.apps.db.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * 工作小号(副号)配置, 每个账号(pid)一条: 两张卡各最多4个副号, 以及拨号方式和频次上限
 */
@Entity
class MultiNumber : Serializable {
    @PrimaryKey
    var pid: String = ""

    /**
     * 拨号方式, null 为未配置
     */
    var mode: Int? = null
    var poll: Int = 0
    var defaultDial: Int = 0
    var pollCall: Int = 0
    var addUp: Int = 0

    /**
     * 每个副号半小时内的外呼上限
     */
    var halfHour: Int = 0

    /**
     * 每个副号当日的外呼上限
     */
    var limitDay: Int = 0

    /**
     * 两次外呼的间隔(秒)
     */
    var callInterval: Int = 0
    var imsi: String? = null

    /**
     * Stored as columns deputyO1 to deputyO4 and deputyT1 to deputyT4, so raw SQL must use those
     * names, not the property names.
     */
    @ColumnInfo(name = "deputyO1")
    var deputy1_1: String? = null
    @ColumnInfo(name = "deputyO2")
    var deputy1_2: String? = null
    @ColumnInfo(name = "deputyO3")
    var deputy1_3: String? = null
    @ColumnInfo(name = "deputyO4")
    var deputy1_4: String? = null
    @ColumnInfo(name = "deputyT1")
    var deputy2_1: String? = null
    @ColumnInfo(name = "deputyT2")
    var deputy2_2: String? = null
    @ColumnInfo(name = "deputyT3")
    var deputy2_3: String? = null
    @ColumnInfo(name = "deputyT4")
    var deputy2_4: String? = null
}
