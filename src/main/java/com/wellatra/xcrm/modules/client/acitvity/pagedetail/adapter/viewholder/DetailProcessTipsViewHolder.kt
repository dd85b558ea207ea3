/*
 * Row holder with no fields or binding of its own; it only passes its view and context to
 * BaseRecyclerViewHolder.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder

import android.content.Context
import android.view.View
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder

class DetailProcessTipsViewHolder(context: Context, itemView: View) :
    BaseRecyclerViewHolder(itemView, context)
