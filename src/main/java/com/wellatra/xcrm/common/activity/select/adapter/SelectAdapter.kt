/*
 * Binds LabelInfo items to RecyclerView rows, each inflated from adapter_select_item whatever the
 * view type and wrapped in a SelectViewHolder. Item storage and binding come from
 * BaseDataBindingAdapter, and SelectPresenter fills its dataList.
 */
package com.wellatra.xcrm.common.activity.select.adapter

import android.view.View
import android.view.ViewGroup

import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.activity.select.adapter.viewholder.SelectViewHolder
import com.wellatra.xcrm.common.databinding.AdapterSelectItemBinding
import com.wellatra.xcrm.model.LabelInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingAdapter
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingViewHolder

class SelectAdapter : BaseDataBindingAdapter<LabelInfo, BaseDataBindingViewHolder<AdapterSelectItemBinding>, AdapterSelectItemBinding>() {

    override fun getLayoutResId(viewType: Int): Int =
        R.layout.adapter_select_item

    override fun createViewHolder(parent: ViewGroup, view: View): BaseDataBindingViewHolder<AdapterSelectItemBinding> =
        SelectViewHolder(view)

}
