package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * A dialog button sent by the server: style is RED_BG, BLUE_BG or GREY_BG, type tells what a tap does.
 */
class AlertButtonOption(
    var title: String? = null,
    var style: String? = null,
    var type: Int? = null
) : BaseModel()
