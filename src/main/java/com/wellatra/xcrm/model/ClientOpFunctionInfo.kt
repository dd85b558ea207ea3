/*
 * Describes one button's type, title and colours; every field defaults to null.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class ClientOpFunctionInfo(
    var btnType: Int? = null,
    var btnBgColor: String? = null,
    var title: String? = null,
    var titleColor: String? = null
) : BaseModel()
