package com.wellatra.xcrm.modules.message.web.action.pojo

/**
 * H5 传入的IM会话：conversationId 为会话对方的IM账号
 */
class ChatConversationOption(var conversationId: String? = null)
