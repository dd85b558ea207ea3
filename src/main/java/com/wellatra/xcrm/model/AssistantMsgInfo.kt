/*
 * Assistant message model whose msgList nests child messages of this same type.
 */
package com.wellatra.xcrm.model

class AssistantMsgInfo(
    var appIconUrl: String? = null,
    var msgContent: String? = null,
    var type: Int = 0,
    var msgList: MutableList<AssistantMsgInfo>? = null,
)
