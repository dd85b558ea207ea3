/*
 * Renders tag groups whose type is AI_CALL_TAG or higher. It takes the layout, the binding and the
 * tag chips from TagDetailDelegate, and its view holder differs only in how tags with repeated
 * names are labelled.
 */
package com.wellatra.xcrm.modules.client.view.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.wellatra.xcrm.model.ClientListTagInfo
import com.wellatra.xcrm.model.client.ClientTagGroupInfo
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.databinding.DialogTagDetailItemBinding
import com.wellatra.xcrm.modules.client.view.adapter.TagDetailAdapter

/**
 *
 * Description: 标签详情
 *
 */
class AICallTagDetailDelegate(inflater: LayoutInflater) : TagDetailDelegate(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup): AICallTagDetailItemViewHolder {
        binding(R.layout.dialog_tag_detail_item, parent)
        return AICallTagDetailItemViewHolder(dataBinding as DialogTagDetailItemBinding, map)
    }

    /**
     * A null type counts as Int.MIN_VALUE, so it is never picked here. This test is the exact
     * complement of the base delegate's, so each group matches exactly one of the two.
     */
    override fun isForViewType(items: List<ClientTagGroupInfo>, position: Int): Boolean {
        return (items[position].type ?: Int.MIN_VALUE) >= TagDetailAdapter.AI_CALL_TAG
    }

    class AICallTagDetailItemViewHolder constructor(itemBinding: DialogTagDetailItemBinding, map: MutableMap<String, Pair<Int, TextView>>) : TagDetailItemViewHolder(itemBinding, map) {
        private lateinit var flexContent: FlexboxLayout
        init {
            this.flexContent = itemBinding.flexContent
        }

        /**
         * Because the shared map is never written here, it stays empty after refreshFlex clears
         * it, and every chip keeps its bare tag name.
         */
        override fun appendGroupName(tagText: TextView, list: List<ClientListTagInfo>, index: Int) {
            // 重名标签不追加分组名
        }
    }
}
