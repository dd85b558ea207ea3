/*
 * Renders each return record as a card. The delegate creates data-bound holders and binds items by
 * position. Each holder fills a content area with one single-line TextView per non-empty field,
 * reusing rows from earlier binds and hiding leftovers. Field text is parsed as HTML so that links
 * can navigate through WRouter, and tapping the card opens the item's route. The holder is set on
 * the binding so the layout can read getTitle and getStatus.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.ret.adapter.delegate

import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.html.Html
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.adapter.base.DataBindingDelegate
import com.wellatra.xcrm.common.adapter.base.DataBindingViewHolder
import com.wellatra.xcrm.model.ret.DetailReturnItemInfo
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.databinding.AdapterDetailTradeItemBinding

import java.text.DecimalFormat

class ReturnItemDelegate(inflater: LayoutInflater) : DataBindingDelegate<List<DetailReturnItemInfo>>(inflater) {
    /**
     * Created once per delegate and handed to every holder it creates; it gives two fixed
     * decimals, e.g. 1234.5 becomes 1234.50.
     */
    val format = DecimalFormat("#0.00")
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // binding() must run first, because the binding is then read back from dataBinding and
        // cast to the trade-item binding type.
        binding(R.layout.adapter_detail_trade_item, parent)
        return ReturnItemViewHolder(dataBinding as AdapterDetailTradeItemBinding, format)
    }

    override fun onBindViewHolder(items: List<DetailReturnItemInfo>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // The base bind runs first; only ReturnItemViewHolder instances then receive the item at
        // this position.
        super.onBindViewHolder(items, position, holder, payloads)
        if (holder is ReturnItemViewHolder) {
            holder.bind(items[position])
        }
    }

    /**
     * Accepts every position, so this delegate handles all items in the list.
     */
    override fun isForViewType(items: List<DetailReturnItemInfo>, position: Int): Boolean {
        return true
    }

    class ReturnItemViewHolder(itemBinding: AdapterDetailTradeItemBinding, val format: DecimalFormat)
        : DataBindingViewHolder<AdapterDetailTradeItemBinding>(itemBinding) {
        /**
         * The click listener reads this field when the tap happens, so a recycled holder navigates
         * to its current item.
         */
        var returnInfo: DetailReturnItemInfo? = null
        fun bind(returnInfo: DetailReturnItemInfo) {
            this.returnInfo = returnInfo
            itemBinding.holder = this
            addContent()
            // The listener is replaced on each bind, and it navigates only when route is neither
            // null nor empty.
            itemBinding.root.setOnClickListener {
                if (!this.returnInfo?.route.isNullOrEmpty()) {
                    WRouter.getInstance().build(this.returnInfo?.route).navigation()
                }
            }
        }

        /**
         * 添加内容
         */
        private fun addContent() {
            // index counts the rows filled so far and is the next child slot. Fields keep this
            // order and empty ones take no row: with only money and date set, rows 0 and 1 are
            // filled and index ends at 2.
            var index = 0
            val money = returnInfo?.returnMoneyAmount
            if (returnInfo != null && !money.isNullOrEmpty()) {
                index = obtainTextView(index, "回款金额：${money}")
            }
            val order = returnInfo?.orderRouteText
            if (!order.isNullOrEmpty() && order.isNotEmpty()) {
                index = obtainTextView(index, order)
            }
            val returnDate = returnInfo?.returnMoneyDate
            if (!returnDate.isNullOrEmpty()) {
                index = obtainTextView(index, "回款日期：${returnDate}")
            }
            val person = returnInfo?.performanceOwner
            if (!person.isNullOrEmpty()) {
                index = obtainTextView(index, "业绩归属人：${person}")
            }

            // Children past index are left over from a longer earlier bind. They are hidden rather
            // than removed so they can be reused; e.g. after 4 rows and then 2, children 2 and 3
            // become GONE.
            val itemCount = itemBinding.contentArea.childCount
            if (index < itemCount) {
                var i = index
                while (i < itemCount) {
                    itemBinding.contentArea.getChildAt(i).visibility = View.GONE
                    i++
                }
            }
        }

        /**
         * Returns index+1 after filling the row, or index unchanged when the content is empty.
         */
        private fun obtainTextView(index: Int, content: String?): Int {
            if (content.isNullOrEmpty()) {
                return index
            }
            // getChildAt gives null only past the end. Because rows are filled in order, index
            // then equals childCount, so the new view is appended at that slot.
            var view = itemBinding.contentArea.getChildAt(index)
            if (view == null) {
                view = TextView(itemView.context).apply {
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    setTextColor(Color.parseColor("#999999"))
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                    params.setMargins(0, DensityUtil.dp2px(5f), 0, 0)
                    itemBinding.contentArea.addView(this, params)
                }
            }
            // a reused row may have been hidden by an earlier bind
            view.visibility = View.VISIBLE

            if (view is TextView) {
                // The lambda builds a WRouter navigation from the link it is passed.
                view.text = Html.fromHtml(content ?: "", { _, link ->
                    WRouter.getInstance().build(link).navigation()
                }, false)
            }

            // Links respond to taps only with a LinkMovementMethod, which is set when the raw text
            // has an anchor tag.
            if (content?.contains("<a href=") == true) {
                (view as? TextView)?.movementMethod = LinkMovementMethod.getInstance()
            }
            return index +1
        }

        /**
         * Card title: the return code, or "" when the item or code is null.
         */
        fun getTitle(): String {
            return returnInfo?.returnMoneyCode ?: ""
        }

        /**
         * Status text, or "" when absent.
         */
        fun getStatus(): String {
            return returnInfo?.dataStatus ?: ""
        }
    }
}
