/*
 * Builds and fills a product row for a ProductInfoV2 list in a delegation adapter.
 * onCreateViewHolder inflates adapter_detail_product_item and wraps its binding in
 * ProductItemViewHolder. onBindViewHolder passes the item at the position to bind, which stores
 * the product, exposes the holder to the layout binding and rebuilds contentArea. The first entry
 * of otherPropertyList feeds the title, and each later entry fills one reused or newly added
 * TextView row.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.adapter.delegate

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.html.Html
import com.wellatra.xcrm.common.adapter.base.DataBindingDelegate
import com.wellatra.xcrm.common.adapter.base.DataBindingViewHolder
import com.wellatra.xcrm.model.product.ProductContentText
import com.wellatra.xcrm.model.product.ProductInfoV2
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.databinding.AdapterDetailProductItemBinding
import java.text.DecimalFormat

class ProductItemDelegate(inflater: LayoutInflater) : DataBindingDelegate<List<ProductInfoV2>>(inflater) {
    /**
     * Both formats are created once per delegate and shared by every holder it creates. "#0.00"
     * keeps two decimals, while the discount pattern drops trailing zeros up to six places.
     */
    val format: DecimalFormat = DecimalFormat("#0.00")
    val formatDiscount: DecimalFormat = DecimalFormat("#0.######")

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The cast below reads dataBinding after binding() has run for this layout, so these two
        // calls must stay in this order.
        binding(R.layout.adapter_detail_product_item, parent)

        return ProductItemViewHolder(dataBinding as AdapterDetailProductItemBinding, format, formatDiscount)
    }

    override fun onBindViewHolder(
        items: List<ProductInfoV2>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(items, position, holder, payloads)
        // A holder of any other type gets only the base binding.
        if (holder !is ProductItemViewHolder) {
            return
        }
        holder.bind(items[position])
    }

    /**
     * This always returns true, so the delegate claims every position in the adapter.
     */
    override fun isForViewType(items: List<ProductInfoV2>, position: Int): Boolean {
        return true
    }

    class ProductItemViewHolder(
        itemBinding: AdapterDetailProductItemBinding,
        val format: DecimalFormat,
        val formatDiscount: DecimalFormat
    ) :
        DataBindingViewHolder<AdapterDetailProductItemBinding>(itemBinding) {
        var product: ProductInfoV2? = null
        fun bind(product: ProductInfoV2) {
            this.product = product
            // Setting holder lets the layout read imageUrl and title. Product is assigned first so
            // those getters see the new item before addContent runs.
            itemBinding.holder = this
            addContent()
        }


        // The first property is shown as the title; each further one gets a row in contentArea
        private fun addContent() {
            // Holds the number of rows needed, which is the list size minus one; 4 properties give
            // 3. It stays 0 for a null list, so the loop below hides every row.
            var size = 0
            product?.otherPropertyList?.apply {
                size = this.size - 1
                this.forEachIndexed { index, productContentText ->
                    if (index != 0) {
                        // The property at index maps to child index - 1. Children left from
                        // earlier binds are reused, and a new TextView is added only when none
                        // exists there.
                        val child = itemBinding.contentArea.getChildAt(index - 1)
                        var textView:TextView?
                        if (child == null) {
                            textView = TextView(this@ProductItemViewHolder.itemView.context)
                            textView.maxLines = 1
                            textView.ellipsize = TextUtils.TruncateAt.END
                            val layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            textView.setTextColor(Color.parseColor("#999999"))
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                            layoutParams.setMargins(0, DensityUtil.dp2px(4f), 0, 0)
                            itemBinding.contentArea.addView(textView, layoutParams)
                        } else {
                            // A child that is not a TextView gives null, and that row is left
                            // untouched.
                            textView = child as? TextView
                        }
                        // Visibility is restored because the hiding loop may have set this row to
                        // GONE in an earlier bind.
                        textView?.visibility = View.VISIBLE
                        // A null value shows as an empty string after the name and the full-width
                        // colon.
                        textView?.text = Html.fromHtml(
                            "${productContentText.name}：${getValue(productContentText) ?: ""}", false
                        )
                    }
                }
            }

            val childCount = itemBinding.contentArea.childCount

            // Hide rows left over from a previous binding
            var index = size
            while (index < childCount) {
                itemBinding.contentArea.getChildAt(index)?.apply {
                    visibility = View.GONE
                }
                index += 1
            }
        }


        val imageUrl: String?
            get() = product?.imageUrl
        val title: CharSequence
            get() {
                val list = product?.otherPropertyList
                // A null or empty list gives an empty title.
                if (list.isNullOrEmpty()) {
                    return ""
                }
                return Html.fromHtml(getValue(list[0]) ?: "", false)
            }

        private fun getValue(content: ProductContentText) : String? {
            // valueAfter wins whenever it is non-null. If both are null the result is null, which
            // callers turn into an empty string.
            return if (content.valueAfter != null) content.valueAfter else  content.value
        }

    }
}
