/*
 * Renders a multi-line text area row whose edit text is always made read-only, with the image view
 * shown and the switch hidden. Unlike the address row, editRule leaves the stored value untouched.
 * In preview, setEdit chooses the text colour: position 2 gives grey9 ahead of any route,
 * otherwise a non-empty route gives color_4F7AFD and a null or empty one gives grey3.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextWatcher
import android.view.View

import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.base.BaseMultiplexInputEditView

/**
 * 多行文本框组件
 */
@SuppressLint("ViewConstructor")
class TextAreaComponent(context: Context) : BaseMultiplexInputEditView(context) {

    override fun editRule() {
        mEditText.visibility = View.VISIBLE
        mEditText.isSingleLine = false
        mImageView.visibility = View.VISIBLE
        mSwitchView.visibility = View.GONE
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
        // These calls apply whatever the flags are, so the text can never be typed into or focused
        // from this row.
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

    /**
     * This overwrites any hint set by setPlaceholder, so whichever of the two runs last decides
     * the hint shown.
     */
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
