/*
 * Shows a tag group as a row whose tags appear as coloured chips in a FlexboxLayout, for groups
 * below AI_CALL_TAG. onBindViewHolder sets the group on the row's binding, then refreshFlex
 * rebuilds the chips. Each chip comes from createTag and then goes to appendGroupName.
 * appendGroupName uses a name-to-(index, chip) map, shared by the delegate's holders, to relabel
 * repeated names as group-name.
 */
package com.wellatra.xcrm.modules.client.view.adapter.delegate

import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.util.ArrayMap
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.xcrm.common.adapter.base.DataBindingDelegate
import com.wellatra.xcrm.common.adapter.base.DataBindingViewHolder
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
open class TagDetailDelegate(inflater: LayoutInflater) : DataBindingDelegate<List<ClientTagGroupInfo>>(inflater) {
    /**
     * Shared by every view holder this delegate creates. Each refreshFlex with a non-empty list
     * clears it, so it holds only the tags of the row refreshed last.
     */
    protected var map: MutableMap<String, Pair<Int, TextView>> = ArrayMap()

    override fun isForViewType(items: List<ClientTagGroupInfo>, position: Int): Boolean {
        return (items[position].type ?: Int.MIN_VALUE) < TagDetailAdapter.AI_CALL_TAG
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        binding(R.layout.dialog_tag_detail_item, parent)
        return TagDetailItemViewHolder(dataBinding as DialogTagDetailItemBinding, map)
    }

    /**
     * The group is set as the binding's vm before the chips are rebuilt. Null tags become an empty
     * list, which just removes the old chips.
     */
    override fun onBindViewHolder(items: List<ClientTagGroupInfo>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        super.onBindViewHolder(items, position, holder, payloads)
        if (holder is TagDetailItemViewHolder) {
            holder.bind(items[position])
            holder.refreshFlex(items[position].tags ?: emptyList())
        }
    }


    open class TagDetailItemViewHolder constructor(itemBinding: DialogTagDetailItemBinding) : DataBindingViewHolder<DialogTagDetailItemBinding>(itemBinding) {
        private lateinit var flexContent: FlexboxLayout
        private var map:MutableMap<String, Pair<Int, TextView>>? = null

         /**
          * Only this constructor sets flexContent and map, which refreshFlex needs, and both
          * delegates build their holders this way.
          */
         constructor(itemBinding: DialogTagDetailItemBinding, map:MutableMap<String, Pair<Int, TextView>>) :this(itemBinding) {
            this.flexContent = itemBinding.flexContent
            this.map = map
        }


        fun bind(tagGroupInfo: ClientTagGroupInfo) {
            itemBinding.vm = tagGroupInfo
        }

        internal fun refreshFlex(list: List<ClientListTagInfo>) {
            // Old chips are removed before the empty check, so a recycled row never shows the
            // previous group's tags. With an empty list the map is left as it was.
            flexContent.removeAllViews()
            if (list.size < 1) {
                return
            }

            map?.clear()

            // Tags with a null name get no chip but still advance index, so map entries hold
            // positions in the full list.
            list.forEachIndexed { index, it ->
                if (it.name != null) {
                    createTag(it).also {
                        appendGroupName(it,list, index)
                        // Chips are 34dp tall and as wide as their text up to 343dp, with a 12dp
                        // left margin and a 10dp top margin.
                        val flexboxLayoutParams = FlexboxLayout.LayoutParams(
                                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                                DensityUtil.dp2px(34f))
                        flexboxLayoutParams.maxWidth = DensityUtil.dp2px(343f)
                        flexboxLayoutParams.setMargins(DensityUtil.dp2px(12f), DensityUtil.dp2px(10f), 0, 0)
                        flexContent.addView(it, flexboxLayoutParams)
                    }

                }
            }

        }

        /**
         * Example: tag x with pureGroupName G1 at 0, then x with G2 at 1. At 0 the map lacks x, so
         * (0, chip0) is stored and the chip reads x. At 1 the map has x, so chip0 becomes G1-x,
         * (1, chip1) replaces the entry and chip1 becomes G2-x.
         */
        protected open fun appendGroupName(tagText: TextView, list: List<ClientListTagInfo>,index: Int){
            val it = list[index]
            var name = (it.name ?: "")
            var needUpdate = false
            if (map?.containsKey(name) == true) {
                map?.get(name)?.also {
                    it.second.text = list[it.first].pureGroupName + "-" + list[it.first].name
                    needUpdate = true
                }
            }
            map?.put(name, Pair(index, tagText))
            if (needUpdate){
                tagText.text = it.pureGroupName + "-" + it.name
            }
        }

        private fun createTag(tag: ClientListTagInfo): TextView {
            val tagV = TextView(itemView.context)

            with(tagV) {
                gravity = Gravity.CENTER
                val hPadding = DensityUtil.dp2px(16f)
                setPadding(hPadding, 0, hPadding, 0)

                text = tag.name
                // Colours are only set when given; a tag without them keeps the TextView's default
                // text colour and no background.
                if (!tag.color.isNullOrEmpty()) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse.
                    setTextColor(Color.parseColor(tag.color))
                }


                val bg = if (tag.backgroundColor.isNullOrEmpty()) null else PaintDrawable(Color.parseColor(tag.backgroundColor))
                bg?.setCornerRadius(DensityUtil.dp2px(2f).toFloat())
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                background = bg

                includeFontPadding = false
                // Keeps the current extra spacing and scales the line height by 0.7.
                setLineSpacing(lineSpacingExtra, 0.7f)
            }
            return tagV
        }

    }
}
