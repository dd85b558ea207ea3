package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 筛选项的一个选项; default marks the options chosen at start, defaultValue holds a preset value (e.g. start,end).
 */
class ClientFilterItemInfo(
    var id: String? = null,
    var name: String? = null,
    var default: Boolean? = null,
    var defaultValue: String? = null,
    var placeholder: String? = null,
    var color: String? = null,
    var backgroundColor: String? = null
) : BaseModel()
