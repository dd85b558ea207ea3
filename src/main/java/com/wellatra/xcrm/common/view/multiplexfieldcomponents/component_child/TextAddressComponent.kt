/*
 * Renders an address field as a multi-line, read-only text row with the image view shown and the
 * switch hidden. editRule first trims the value list held in the inherited multiplexfieldInfo,
 * changing that shared object in place, and then sets visibility. setEdit locks the text in every
 * mode and, only in preview, picks a text colour from the field's position and route. The
 * placeholder methods set the hint, and text watchers go to the same edit text that shows the
 * value.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextWatcher
import android.view.View

import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.base.BaseMultiplexInputEditView
import com.wellatra.xcrm.model.client.MultiplexfieldInfo

/**
 * 地址组件
 */
@SuppressLint("ViewConstructor")
class TextAddressComponent(context: Context) : BaseMultiplexInputEditView(context) {

    /**
     * The trim runs before the views are configured, so anything that reads multiplexfieldInfo
     * afterwards sees the reduced value.
     */
    override fun editRule() {
        initializeData(multiplexfieldInfo)
        mEditText.visibility = View.VISIBLE
        mEditText.isSingleLine = false
        mImageView.visibility = View.VISIBLE
        mSwitchView.visibility = View.GONE
    }

    /**
     * When the stored value has more than five entries, it is replaced by a one-element list
     * holding only the entry at index 5. A shorter or empty list is left unchanged and is shown
     * joined.
     */
    private fun initializeData(multiplexfieldInfo: MultiplexfieldInfo) {
        val value = multiplexfieldInfo.valueStr
        if (value != null && value.size > 0) {
            // The check is strictly greater than five because index 5 exists only once there are
            // six entries: a six-entry list keeps its sixth entry, and a five-entry list is left
            // untouched.
            if (value.size > 5) {
                val showValues = arrayListOf(value.get(5))
                multiplexfieldInfo.valueStr = showValues
            }

        }
    }

    override fun setEdit(isEdit: Boolean, isPreview: Boolean) {
        if (isPreview) {
            mEditText.setSingleLine(false)
            if (multiplexfieldInfo.position != null && multiplexfieldInfo.position == 2) {
                mEditText.setTextColor(context.resources.getColor(R.color.grey9))
            } else {
                if (!multiplexfieldInfo.route.isNullOrEmpty()) {
                    mEditText.setTextColor(context.resources.getColor(R.color.color_4F7AFD))
                } else {
                    mEditText.setTextColor(context.resources.getColor(R.color.grey3))
                }
            }
        }
        mEditText.setFocusableInTouchMode(false)
        mEditText.setFocusable(false)
        mEditText.setEnabled(false)
        mEditText.setClickable(false)
    }

    override fun setPlaceholder(isMust: Boolean) {
        if (isMust) {
            mEditText.hint = "\u5fc5\u586b\uff0c\u8bf7\u9009\u62e9"
        } else {
            mEditText.hint = "\u8bf7\u9009\u62e9"
        }
    }

    override fun setCustomPlaceholder(placeholder: String) {
        mEditText.hint = placeholder
    }

    // Like the other select rows, watchers go to the edit text that shows the value.
    override fun addTextChangedListener(watcher: TextWatcher?) {
        mEditText.addTextChangedListener(watcher)
    }

    override fun removeTextChangedListener(watcher: TextWatcher?) {
        mEditText.removeTextChangedListener(watcher)
    }
}
