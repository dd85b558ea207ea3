/*
 * Drives the first-level message screen. It sets the title, embeds MessageMainFragment as the
 * list, and keeps the mark-all-read button in step with RefreshMsgClearBtnEvent. onCreate must run
 * before clearMsg, because viewModel is lateinit and clearMsg only forwards to it.
 */
package com.wellatra.xcrm.modules.message.activity.presenter

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.xcrm.common.event.RefreshMsgClearBtnEvent
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.message.MessageMainFragment
import com.wellatra.xcrm.modules.message.activity.viewmodel.MessageFirstListViewModel
import com.wellatra.xcrm.modules.message.databinding.ActivityMessageFirstListBinding

/**
 * 消息会话的第一页（/message/list）：一级消息列表 + 一键已读
 */
class MessageFirstListPresenter : BasePresenter<ActivityMessageFirstListBinding>() {

    private lateinit var viewModel: MessageFirstListViewModel

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModel = getViewModel(MessageFirstListViewModel::class.java)
        viewModel.uiModel.titleTxt = "消息"
        // The title is set by a plain assignment, so the change is pushed to the view explicitly.
        viewModel.uiModel.notifyChange()
        // 一级列表拉取后告知是否还有未读，决定一键已读按钮是否可点
        RxBus.registerCommonBindLifecycle(RefreshMsgClearBtnEvent::class.java, owner) {
            viewModel.changeClearBtnStatus(it.isClearBtnEnable)
        }
        (context as? AppCompatActivity)?.supportFragmentManager?.let { fm ->
            if (fm.findFragmentById(databinding.frameLay.id) == null) {
                // The list is added only when the container is empty, so a recreated activity that
                // restores its fragments does not stack a second list. If the context is not an
                // AppCompatActivity, no list is added.
                fm.beginTransaction().add(databinding.frameLay.id, MessageMainFragment()).commitAllowingStateLoss()
            }
        }
    }

    fun clearMsg(view: View) {
        viewModel.clearMsg()
    }
}
