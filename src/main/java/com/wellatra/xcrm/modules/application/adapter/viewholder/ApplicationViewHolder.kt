/*
 * View holder for one application list row, typed to its item binding so the row's views are
 * reached through that binding.
 */
package com.wellatra.xcrm.modules.application.adapter.viewholder

import android.view.View
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingViewHolder
import com.wellatra.xcrm.modules.main.databinding.AdapterItemApplicationBinding

class ApplicationViewHolder(itemView: View) :
        BaseDataBindingViewHolder<AdapterItemApplicationBinding>(itemView)
