package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 线索弹窗信息
 */
class ClueTipsRespInfo (
    var content: String? = null,
    var leftBtnName: String? = null,
    var leftBtnRoute: String? = null,
    var rightBtnName: String? = null,
    var rightBtnRoute: String? = null
): BaseModel()
