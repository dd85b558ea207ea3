/*
 * Shows a multi-select field as a multi-line edit text with the image view visible and the switch
 * hidden. The text box can never be focused, edited or clicked, whatever flags are passed to
 * setEdit. Hints use the "select" wording, and text watchers are not attached, so this component
 * never updates the field value from the text box.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child

import android.content.Context
import android.text.TextWatcher
import android.view.View
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.base.BaseMultiplexInputEditView

/**
 * 多选框
 */
class MultiSelectComponent(context: Context) : BaseMultiplexInputEditView(context) {

    override fun editRule() {
        getMEditText().visibility = View.VISIBLE
        getMEditText().setSingleLine(false)
        getMImageView().visibility = View.VISIBLE
        getMSwitchView().visibility = View.GONE
    }

    /**
     * Ignores both arguments and leaves mIsEdit unchanged, so the box stays locked in every mode.
     */
    override fun setEdit(isEdit: Boolean, isPreview: Boolean) {
        getMEditText().setFocusableInTouchMode(false)
        getMEditText().setFocusable(false)
        getMEditText().setEnabled(false)
        getMEditText().setClickable(false)
    }

    /**
     * The watcher is not attached to the text box.
     */
    override fun addTextChangedListener(watcher: TextWatcher?) {

    }

    override fun removeTextChangedListener(watcher: TextWatcher?) {

    }

    /**
     * Hints are set only on the text box.
     */
    override fun setPlaceholder(isMust: Boolean) {
        if (isMust) {
            getMEditText().setHint("必填，请选择")
        } else {
            getMEditText().setHint("请选择")
        }
    }

    override fun setCustomPlaceholder(placeholder: String) {
        getMEditText().setHint(placeholder)
    }
}
