/*
 * Wraps an item view for a RecyclerView and adds no binding or fields of its own.
 */
package com.wellatra.xcrm.modules.personal.adapter.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class UserCorpViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
