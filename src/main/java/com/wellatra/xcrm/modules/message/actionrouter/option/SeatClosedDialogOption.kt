package com.wellatra.xcrm.modules.message.actionrouter.option

import java.io.Serializable

/**
 * socket座席离线提示的参数：isSeat为0时提示content
 */
class SeatClosedDialogOption(
    var isSeat: Int? = null,
    var content: String? = null
) : Serializable
