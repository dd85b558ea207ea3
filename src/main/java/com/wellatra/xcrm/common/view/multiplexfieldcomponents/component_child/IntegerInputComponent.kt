/*
 * Shows an integer field as one visible single-line edit text on the shared input base, with the
 * switch and image views hidden. setEdit stores the edit flag and sets focus and enabled state,
 * and editRule then reads that flag. In edit mode outside preview, the component registers itself
 * as the watcher, so every change replaces the field's stored values with a one-element list.
 * Losing focus posts the current text to the MultiplexfieldCheckoutManage singleton. Typed input
 * is limited to digits with no sign and no decimal point.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.base.BaseMultiplexInputEditView
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.util.MultiplexfieldTextWatcher
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.util.multiplexfieldCheckoutManage.MultiplexfieldCheckoutManage

class IntegerInputComponent(context: Context) : BaseMultiplexInputEditView(context),
    MultiplexfieldTextWatcher {


    override fun editRule() {
        // Removing first keeps repeated editRule calls from registering this watcher twice,
        // because TextView keeps every added listener, including duplicates.
        getMEditText().removeTextChangedListener(this)
        getMEditText().setSingleLine()
        getMEditText().visibility = View.VISIBLE
        getMSwitchView().visibility = View.GONE
        getMImageView().visibility = View.GONE
        // In read-only or preview mode, no watcher, focus hook or key listener is installed.
        if (mIsEdit && !isPreview()) {
            getMEditText().addTextChangedListener(this)
            getMEditText().setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    MultiplexfieldCheckoutManage.getInstance()
                        .postCheckout(getMEditText().text.toString())
                }
            }
            getMEditText().inputType = InputType.TYPE_CLASS_NUMBER
            // The two false arguments turn off the sign and the decimal point, so only 0-9 can be
            // typed. Setting the key listener also sets the input type to match.
            getMEditText().keyListener = DigitsKeyListener(false, false)
        }
    }

    override fun addTextChangedListener(watcher: TextWatcher?) {
        getMEditText().addTextChangedListener(watcher)
    }

    override fun removeTextChangedListener(watcher: TextWatcher?) {
        getMEditText().removeTextChangedListener(watcher)
    }

    /**
     * Calling this before editRule matters, since editRule reads mIsEdit.
     */
    override fun setEdit(isEdit: Boolean, isPreview: Boolean) {
        this.mIsEdit = isEdit
        setEditTextStatus(isEdit, isPreview)
    }

    private fun setEditTextStatus(mIsEdit: Boolean, preview: Boolean) {
        getMEditText().isClickable = true
        getMEditText().setFocusableInTouchMode(mIsEdit)
        getMEditText().setFocusable(mIsEdit)
        getMEditText().setEnabled(mIsEdit)
    }

    override fun setPlaceholder(isMust: Boolean) {
        if (isMust) {
            getMEditText().setHint("必填，请填写")
        } else {
            getMEditText().setHint("请填写")
        }
    }

    override fun setCustomPlaceholder(placeholder: String) {
        getMEditText().setHint(placeholder)
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        // Typing "42" stores ["42"], and clearing the box stores [""], not an empty list.
        val list = arrayListOf<String>(p0.toString())
        // value and valueStr point to the same list instance.
        multiplexfieldInfo.value = list
        multiplexfieldInfo.valueStr = list
    }

    override fun afterTextChanged(p0: Editable?) {

    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }
}
