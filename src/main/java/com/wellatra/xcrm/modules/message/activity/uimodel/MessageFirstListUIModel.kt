/*
 * Holds the mark-all-read button state. The icon getter reads clearBtnEnable again on every
 * access, and the flag is a plain var. Changing the flag therefore reaches the view only after the
 * binding is told that clearUnreadMsgDrawable changed.
 */
package com.wellatra.xcrm.modules.message.activity.uimodel

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.databinding.Bindable
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel
import com.wellatra.xcrm.modules.message.R

class MessageFirstListUIModel : BaseUIModel() {

    /**
     * 有未读消息时“一键已读”按钮可点
     */
    var clearBtnEnable: Boolean = false

    /**
     * 一键已读按钮的图标，随 clearBtnEnable 切换
     */
    @get:Bindable
    val clearUnreadMsgDrawable: Drawable?
        get() = ContextCompat.getDrawable(
            ApplicationWrapper.aInstance.application,
            if (clearBtnEnable) R.drawable.message_clear_unread_enable else R.drawable.message_clear_unread_disable
        )
}
