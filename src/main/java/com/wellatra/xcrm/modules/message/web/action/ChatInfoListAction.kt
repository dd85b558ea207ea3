package com.wellatra.xcrm.modules.message.web.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.xcrm.modules.message.im.WIMSdk

/**
 * /native-get-card-message-list：与当前登录人相关的IM会话列表及未读总数（ChatListInfo）
 */
class ChatInfoListAction : BaseWebAction<Any?>() {

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        WIMSdk.get().queryImMsgInfoList { chatListInfo ->
            callBackJs(data = chatListInfo)
        }
    }
}
