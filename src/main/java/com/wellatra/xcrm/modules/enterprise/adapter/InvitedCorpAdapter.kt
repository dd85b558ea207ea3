/*
 * Adapter for a multi-select list of invited corps. Tapping a row toggles its CorpInfo in
 * cacheSelectedCorpList and swaps the row model's background between the grey hollow and blue
 * shapes. notifyChange then lets the binding redraw the row. The selection is kept in the
 * adapter's own list, separate from the row models.
 */
package com.wellatra.xcrm.modules.enterprise.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingAdapter
import com.wellatra.xcrm.modules.enterprise.R
import com.wellatra.xcrm.modules.enterprise.adapter.uimodel.InvitedCorpUIModel
import com.wellatra.xcrm.modules.enterprise.adapter.viewholder.InvitedCorpViewHolder
import com.wellatra.xcrm.modules.enterprise.databinding.AdapterItemInvitedCorpBinding

class InvitedCorpAdapter(context: Context?) :
    BaseDataBindingAdapter<InvitedCorpUIModel, InvitedCorpViewHolder, AdapterItemInvitedCorpBinding>(context) {
    /**
     * Holds the selected corps in tap order; contains and remove match by CorpInfo equality.
     */
    val cacheSelectedCorpList:MutableList<CorpInfo> = mutableListOf()
    override fun createViewHolder(
        parent: ViewGroup,
        view: View
    ): InvitedCorpViewHolder {
        return InvitedCorpViewHolder(view)
    }

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.adapter_item_invited_corp
    }

    override fun onBindViewHolder(holder: InvitedCorpViewHolder, position: Int) {
        (holder.dataBinding as AdapterItemInvitedCorpBinding).itemLinLay.setOnClickListener {
           // The model is read when the row is tapped, using the position captured when it was
           // bound.
           val model = dataList[position]
            // A row with a null corpInfo never toggles, but it is still notified.
            model.corpInfo?.let { corpInfo ->
                if (cacheSelectedCorpList.contains(corpInfo)){
                    // For example, the first tap on a corp adds it and sets the blue shape, and a
                    // second tap removes it and restores grey.
                    model.selectStatusBgDrawable = ContextCompat.getDrawable(ApplicationWrapper.aInstance.application,R.drawable.rounded_grey_hollow_shape)
                    cacheSelectedCorpList.remove(corpInfo)
                }else{
                    model.selectStatusBgDrawable = ContextCompat.getDrawable(ApplicationWrapper.aInstance.application,R.drawable.rounded_blue_shape2)
                    cacheSelectedCorpList.add(corpInfo)
                }
            }
            model.notifyChange()
        }
        // The base bind runs after the click listener is attached.
        super.onBindViewHolder(holder, position)
    }
}
