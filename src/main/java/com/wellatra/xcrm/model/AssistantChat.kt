package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * @Description 聊天结构 聊天结构
 */
class AssistantChat(
        //消息列表
        var message: List<ChatMessage>? = null,
        //消息类型
        var messageType: Int? = null
): BaseModel()
