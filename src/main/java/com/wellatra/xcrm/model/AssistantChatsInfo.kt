/*
 * Wrapper model holding a nullable list of ChatInfo entries.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class AssistantChatsInfo(
        //数据内容
        var list: List<ChatInfo>? = null
): BaseModel()
