/*
 * Shows one product line from MultiplexfieldInfo.productInfo: its name, a two-decimal subtotal, a
 * count with unit, and the specification. The views are looked up once at construction, and each
 * bind overwrites all four texts. The Group view is looked up but not changed while binding.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.model.client.MultiplexfieldInfo

import java.text.DecimalFormat

class MultiplexfieldProductItemViewHolder(itemView: View, context: Context) : BaseRecyclerViewHolder(itemView, context) {
    init {
        this.context = context
    }

    val title: TextView = itemView.findViewById(R.id.title)
    val price: TextView = itemView.findViewById(R.id.price)
    val specification: TextView = itemView.findViewById(R.id.specification)
    val count: TextView = itemView.findViewById(R.id.count)
    val group: Group = itemView.findViewById(R.id.group)

    fun setMultiplexfieldInfo(multiplexfieldInfo: MultiplexfieldInfo) {
        val productInfo = multiplexfieldInfo.productInfo
        // Without productInfo the bind stops here, so a reused row keeps whatever texts it showed
        // before.
        productInfo ?: return

        // The pattern always gives two decimals and at least one integer digit, with no grouping.
        // For example, 5 becomes "5.00" and 1234.5 becomes "1234.50". A null subtotal shows as an
        // empty string.
        val format = DecimalFormat("#0.00")

        title.text = productInfo.productName
        price.text = productInfo.subtotal?.let { format.format(it) } ?: ""
        // The number and unit are appended after a fixed prefix character; a null value in either
        // prints as "null" through the string template.
        count.text = "\u5171${productInfo.number}${productInfo.unit}"
        specification.text = productInfo.specificationProperty
    }
}
