/*
 * Declares a RecyclerView adapter that holds AssistantChatsInfo items and binds them to
 * BaseAssistantChatViewholder holders through the library's CustomRecyclerBaseAdapter.
 */
package com.wellatra.xcrm.modules.assistant.adapter

import android.view.ViewGroup

import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter
import com.wellatra.xcrm.model.AssistantChatsInfo
import com.wellatra.xcrm.modules.assistant.adapter.viewholder.BaseAssistantChatViewholder

class AssistantAdapter : CustomRecyclerBaseAdapter<AssistantChatsInfo, BaseAssistantChatViewholder>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseAssistantChatViewholder {
        TODO("not implemented")
    }

    /**
     * Adds no view types of its own, so every position gets whatever value the base adapter
     * reports.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(viewholder: BaseAssistantChatViewholder, position: Int) {
        TODO("not implemented")
    }
}
