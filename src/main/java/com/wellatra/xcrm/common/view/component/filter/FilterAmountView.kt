/*
 * Filter row for a numeric range. A two-field edit box feeds its texts into screenInfo as begin
 * and end values, and getScreenData returns that screenInfo once either end is filled. setData
 * resets the edit box and copies the field's name and identifiers.
 */
package com.wellatra.xcrm.common.view.component.filter

import android.content.Context
import android.text.InputType
import android.widget.TextView

import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.model.ClientFilterInfo
import com.wellatra.xcrm.model.ScreenInfo

class FilterAmountView(context: Context) : FilterCompomentView(context) {

    private lateinit var amountTitle: TextView
    private lateinit var amountEdit: FilterEditViewV2
    private val screenInfo = ScreenInfo()

    init {
        val view = inflate(context, R.layout.view_filter_amount, this)
        amountTitle = view.findViewById(R.id.amountTitle)
        amountEdit = view.findViewById(R.id.amountEdit)
        amountEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL)

        // Each text change overwrites the stored bound, so screenInfo follows the latest text in
        // each field.
        amountEdit.setTextChangedListener(object : FilterEditViewV2.OnTextChangedListener {
            override fun onFirstTextChange(text: String) {
                screenInfo.beginValue = text
            }

            override fun onSencondTextChange(text: String) {
                screenInfo.endValue = text
            }
        })
    }

    override fun getScreenData(): ScreenInfo? {
        val beginValue = screenInfo.beginValue
        val endValue = screenInfo.endValue
        // One filled bound is enough: begin 10 with an empty end still returns screenInfo.
        if (beginValue.isNullOrEmpty() && endValue.isNullOrEmpty()) {
            return null
        }
        return screenInfo
    }

    override fun setData(filterInfo: ClientFilterInfo?) {
        amountEdit.resetEdit()
        // A null filterInfo only resets the edit box and keeps the previous title and identifiers.
        filterInfo?.let {
            amountTitle.text = it.fieldName
            screenInfo.fieldType = it.fieldType
            screenInfo.apiName = it.apiName
            screenInfo.parentApiName = it.parentApiName
        }
    }
}
