/*
 * Shows a read-only single-line reference field. editRule shows only the edit text. setEdit always
 * makes it single-line, unfocusable, disabled and non-clickable. No text watcher or hint is
 * installed.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child

import android.content.Context
import android.text.TextWatcher
import android.view.View
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.base.BaseMultiplexInputEditView

/**
 * <p>FileDescription: 引用输入框
 */
class QuoteComponent(context: Context) : BaseMultiplexInputEditView(context) {
    override fun editRule() {
        mEditText.visibility = View.VISIBLE
        mImageView.visibility = View.GONE
        mSwitchView.visibility = View.GONE
    }

    override fun addTextChangedListener(watcher: TextWatcher?) {
        mEditText.addTextChangedListener(watcher)
    }

    override fun removeTextChangedListener(watcher: TextWatcher?) {
        mEditText.removeTextChangedListener(watcher)
    }

    /**
     * Both arguments are ignored, so the field stays locked even in edit mode; the single-line
     * setting is applied here rather than in editRule.
     */
    override fun setEdit(isEdit: Boolean, isPreview: Boolean) {
        mEditText.setSingleLine()
        mEditText.isFocusableInTouchMode = false
        mEditText.isFocusable = false
        mEditText.isEnabled = false
        mEditText.isClickable = false
    }

    override fun setPlaceholder(isMust: Boolean) {
    }

    override fun setCustomPlaceholder(placeholder: String) {
    }
}
