/*
 * Contract for receiving chat info and an assistant chat record; AssitantPresenter is one
 * implementer of both methods.
 */
package com.wellatra.xcrm.modules.assistant.presenter

import com.wellatra.xcrm.model.AssistantChatsInfo
import com.wellatra.xcrm.model.ChatInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView

interface AssistantPresenterView : IBasePresenterView {
    fun setChatInfo(chatInfo: ChatInfo)
    fun setChatRecord(assistantChatsInfo: AssistantChatsInfo)
}
