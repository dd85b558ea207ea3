package com.wellatra.xcrm.modules.message.web.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.modules.message.im.WIMSdk
import com.wellatra.xcrm.modules.message.web.action.pojo.ChatConversationOption
import java.lang.reflect.Type

/**
 * /native-get-card-message-read：把IM会话的消息设为已读，失败时 code 为 -1
 */
class ChatUpdateMsgReadStatusAction : BaseWebAction<ChatConversationOption>() {

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val conversationId = webBaseObject?.data?.conversationId
        WIMSdk.get().setReadMessage(conversationId) { success ->
            if (success) callBackJs(0) else callBackJs(-1, "设置已读失败")
        }
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<ChatConversationOption>>() {}.type
    }
}
