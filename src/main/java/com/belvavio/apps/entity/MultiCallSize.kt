/*
 * Filled by getMultiNumberCallSize. A per-number count stays null when that slot has no deputy
 * number. size1 and size2 are always set, and count 0 for empty cards.
 */
package com.belvavio.apps.entity

import java.io.Serializable

/**
 * 今日各工作小号的外呼次数: 卡1(deputy1_x)与卡2(deputy2_x), 以及每张卡下次要用的小号
 */
class MultiCallSize : Serializable {
    var deputy1: String? = null
    var deputy2: String? = null
    var size1: Int? = null
    var size1_1: Int? = null
    var size1_2: Int? = null
    var size1_3: Int? = null
    var size1_4: Int? = null
    var size2: Int? = null
    var size2_1: Int? = null
    var size2_2: Int? = null
    var size2_3: Int? = null
    var size2_4: Int? = null
}
