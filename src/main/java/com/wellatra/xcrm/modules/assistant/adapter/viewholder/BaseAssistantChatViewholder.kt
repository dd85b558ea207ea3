/*
 * Plain RecyclerView.ViewHolder over an item view, with no data binding.
 */
package com.wellatra.xcrm.modules.assistant.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BaseAssistantChatViewholder(itemView: View) : RecyclerView.ViewHolder(itemView)
