/*
 * Binds contact rows through a data-binding adapter base. It supplies one layout for every view
 * type and wraps each inflated view in ContactInfoViewHolder. In onBindViewHolder it sets the
 * row's fields, then hands on to the base bind and attaches a click handler.
 */
package com.wellatra.xcrm.modules.callcenter.adapter

import android.view.View
import android.view.ViewGroup
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.xcrm.common.util.CRMPhone
import com.wellatra.xcrm.model.ContactInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingAdapter
import com.wellatra.xcrm.modules.callcenter.R
import com.wellatra.xcrm.modules.callcenter.adapter.viewholder.ContactInfoViewHolder
import com.wellatra.xcrm.modules.callcenter.databinding.AdapterItemContactInfoBinding

class ContactInfoListAdapter : BaseDataBindingAdapter<ContactInfo, ContactInfoViewHolder, AdapterItemContactInfoBinding>() {

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.adapter_item_contact_info
    }

    override fun createViewHolder(parent: ViewGroup, itemView: View): ContactInfoViewHolder {
        return ContactInfoViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ContactInfoViewHolder, position: Int) {
        val itemData = dataList[position]
        holder.dataBinding.let {
            // A non-null roleName takes precedence over contactSource as the label shown.
            it.contactSource = itemData.roleName ?: itemData.contactSource
            it.displayPhone = CRMPhone.getInstance().phoneDesen(itemData.phone)
            // Only the last row hides its divider; with 3 items, for example, positions 0 and 1
            // show it and position 2 does not.
            it.showBottomLine = position != itemCount - 1
            holder.setTagInfo(itemData.tag)
        }
        super.onBindViewHolder(holder, position)

        // The listener captures the position from this bind, so it reports where the row sat when
        // it was last bound.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(holder, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
