/*
 * Sets up the assistant chat screen's message list once the lifecycle owner is created. It
 * installs an AssistantAdapter with a vertical linear layout and allows only footer (load-more)
 * refresh. It also collapses the input panel and keyboard whenever a touch on the list ends. back
 * closes the hosting activity.
 */
package com.wellatra.xcrm.modules.assistant.presenter

import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellatra.library.groups.uis.recyclerview.refresh.IOnRefreshListener
import com.wellatra.library.groups.uis.uikeyboard.util.KPSwitchConflictUtil
import com.wellatra.xcrm.model.AssistantChatsInfo
import com.wellatra.xcrm.model.ChatInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.assistant.AssitantActivity
import com.wellatra.xcrm.modules.assistant.adapter.AssistantAdapter
import com.wellatra.xcrm.modules.assistant.databinding.ActivityAssistantBinding

class AssitantPresenter :
    BasePresenter<ActivityAssistantBinding>(), AssistantPresenterView {
    private lateinit var assistantAdapter: AssistantAdapter
    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
        initView()
    }

    private fun initView() {
        assistantAdapter = AssistantAdapter()
        databinding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            enableHeaderRefresh(false)
            enableFooterRefresh(true)
            // On ACTION_UP, hides the panel in panelLinLay together with the soft keyboard;
            // returning false leaves the event unconsumed, so the list can still scroll and handle
            // clicks.
            setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        KPSwitchConflictUtil.hidePanelAndKeyboard(databinding.panelLinLay)
                    }
                }
                false
            }
            adapter = assistantAdapter
            setOnRefreshListener(object : IOnRefreshListener {
                override fun onLoadMore() {
                }

                override fun onRefresh() {
                }
            })
        }
    }

    /**
     * Ignores the view argument and finishes the context as an AssitantActivity.
     */
    fun back(view: View) {
        (context as AssitantActivity).finish()
    }

    override fun setChatInfo(chatInfo: ChatInfo) {
        TODO("not implemented")
    }

    override fun setChatRecord(assistantChatsInfo: AssistantChatsInfo) {
        TODO("not implemented")
    }

}
