package com.wellatra.xcrm.modules.message.web.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.modules.message.im.WIMSdk
import com.wellatra.xcrm.modules.message.web.action.pojo.ChatConversationOption
import com.wellatra.xcrm.modules.message.web.action.pojo.ChatUnReadInfo
import java.lang.reflect.Type

/**
 * /native-get-card-message-unread-count：IM会话的未读消息数
 */
class ChatHasUnReadAction : BaseWebAction<ChatConversationOption>() {

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val conversationId = webBaseObject?.data?.conversationId
        callBackJs(data = ChatUnReadInfo(WIMSdk.get().getUnReadCount(conversationId)))
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<ChatConversationOption>>() {}.type
    }
}
