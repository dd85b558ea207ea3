package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * @ClassName DeleteMsgOption.kt
 * @Description 选项
 *
 */
class DeleteMsgOption(
        /**
         * 消息id
         */
        var msgId: String? = null
) : BaseModel()
