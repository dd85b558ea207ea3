/*
 * Adapter that shows one company business check result per row. It renders companyNameWS as HTML,
 * so markup in the name is styled rather than shown as text, and a null name becomes empty. Row
 * taps are forwarded to the base adapter's item click listener, together with the holder and
 * position.
 */
package com.wellatra.xcrm.modules.enterprise.adapter

import android.text.Html
import android.view.View
import android.view.ViewGroup

import com.wellatra.xcrm.model.client.CompanyBusinessCheckInfoVo
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingAdapter
import com.wellatra.xcrm.modules.enterprise.R
import com.wellatra.xcrm.modules.enterprise.adapter.viewholder.CorpBusinessCheckViewHolder
import com.wellatra.xcrm.modules.enterprise.databinding.CorpBusinesscheckItemBinding

class CorpBusinessCheckAdapter :
    BaseDataBindingAdapter<CompanyBusinessCheckInfoVo, CorpBusinessCheckViewHolder, CorpBusinesscheckItemBinding>() {
    override fun createViewHolder(
        parent: ViewGroup,
        view: View
    ): CorpBusinessCheckViewHolder {
        return CorpBusinessCheckViewHolder(view)
    }

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.corp_businesscheck_item
    }

    override fun onBindViewHolder(
        holder: CorpBusinessCheckViewHolder,
        position: Int
    ) {
        (holder.dataBinding as CorpBusinesscheckItemBinding).corpName.text = Html.fromHtml(dataList[position].companyNameWS.orEmpty())
        // The listener is set again on every bind, so a recycled view always reports its current
        // position.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(holder,position)
        }
        // The base bind runs after the name is set and the listener is attached.
        super.onBindViewHolder(holder, position)
    }
}
