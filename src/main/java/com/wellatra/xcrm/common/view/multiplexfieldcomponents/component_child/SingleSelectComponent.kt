/*
 * Renders a single-choice field as a locked edit text next to a visible image view. The text is
 * never typed, because setEdit disables it regardless of isEdit and isPreview. setPlaceholder
 * shows a select prompt, prefixed as required when isMust is true.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child

import android.content.Context
import android.text.TextWatcher
import android.view.View
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.base.BaseMultiplexInputEditView

/**
 * <p>FileDescription: 单选
 */
class SingleSelectComponent(context: Context) : BaseMultiplexInputEditView(context) {

    override fun editRule() {
        mEditText.visibility = View.VISIBLE
        mImageView.visibility = View.VISIBLE
        mSwitchView.visibility = View.GONE
    }

    override fun addTextChangedListener(watcher: TextWatcher?) {
        mEditText.addTextChangedListener(watcher)
    }

    override fun removeTextChangedListener(watcher: TextWatcher?) {
        mEditText.removeTextChangedListener(watcher)
    }

    /**
     * Unlike the input components, this setEdit leaves mIsEdit untouched and also sets clickable
     * to false.
     */
    override fun setEdit(isEdit: Boolean, isPreview: Boolean) {
        mEditText.isFocusableInTouchMode = false
        mEditText.isFocusable = false
        mEditText.isEnabled = false
        mEditText.isClickable = false
    }

    override fun setPlaceholder(isMust: Boolean) {
        if (isMust) {
            mEditText.hint = "必填，请选择"
        } else {
            mEditText.hint = "请选择"
        }
    }

    override fun setCustomPlaceholder(placeholder: String) {
        mEditText.hint = placeholder
    }
}
