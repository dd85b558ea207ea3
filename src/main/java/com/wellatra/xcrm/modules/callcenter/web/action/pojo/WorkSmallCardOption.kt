/*
 * Holds one set of call-center card and dialing options as plain mutable properties with default
 * values and no logic of its own. Implementing Serializable lets the whole object be written out
 * or passed along as a single value. Secondary card entries come in pairs: a String identifier and
 * an Int size. They are grouped under 1 and 2, each with four numbered sub-entries. The dialing
 * limits at the end are non-nullable Ints with fixed defaults.
 */
package com.wellatra.xcrm.modules.callcenter.web.action.pojo

import java.io.Serializable

class WorkSmallCardOption : Serializable {

    var imsi: String? = null

    /**
     * 操作模式
     */
    var mode: Int? = 1
    /**
     * Top-level entry of group 1, paired with size1 in the same way the numbered sub-entries below
     * are paired with their size fields.
     */
    var deputy1: String? = null
    /**
     * Every size field starts at 0 while its paired identifier starts at null.
     */
    var size1: Int? = 0

    /**
     * 副卡1-1ICCID
     */
    var deputy1_1: String? = null
    var size1_1: Int?  = 0

    /**
     * 副卡1-2ICCID
     */
    var deputy1_2: String? = null
    var size1_2: Int?  = 0
    /**
     * 副卡1-3ICCID
     */
    var deputy1_3: String? = null
    var size1_3: Int? = 0

    /**
     * 副卡1-4ICCID
     */
    var deputy1_4: String? = null
    var size1_4: Int?  = 0

    /**
     * 副卡2ICCID
     */
    var deputy2: String? = null
    var size2: Int? = 0

    /**
     * 副卡2-1ICCID
     */
    var deputy2_1: String? = null
    var size2_1: Int? = 0

    /**
     * 副卡2-2ICCID
     */
    var deputy2_2: String? = null
    var size2_2: Int? = 0

    /**
     * 副卡2-3ICCID
     */
    var deputy2_3: String? = null
    var size2_3: Int? = 0
    /**
     * 副卡2-4ICCID
     */
    var deputy2_4: String? = null
    var size2_4: Int?  = 0

    /**
     * 自动外呼
     */
    var poll: Int? = 0

    /**
     * 默认外呼卡设置
     */
    var defaultDial: Int? = 0

    /**
     * 轮呼模式
     */
    var pollCall: Int? = 1

    /**
     * 累计呼出数量限制
     */
    var addUp: Int = 1

    /**
     * 短时通话禁用规则
     */
    var halfHour: Int = 7

    /**
     * 24小时累计拨打次数限制
     */
    var limitDay: Int = 40

    /**
     * 此卡呼叫间隔
     */
    var callInterval: Int = 30


}
