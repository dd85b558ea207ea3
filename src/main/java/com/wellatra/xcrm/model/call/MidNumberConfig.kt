/*
 * BaseModel holding two nullable mid-number flags and an ICCID, each null unless supplied.
 */
package com.wellatra.xcrm.model.call

import com.wellatra.xcrm.model.base.BaseModel

class MidNumberConfig (
    var openMidNumberFlag: Boolean? = null, // 是否开通中间号功能
    var showMidNumberFlag: Boolean? = null, // 是否展示中间号
    var iccid: String? = null,
) : BaseModel()
