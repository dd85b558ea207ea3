/*
 * Shows a decimal number field as one visible single-line edit text, with the switch and image
 * views hidden. setEdit stores the edit flag and sets focus and enabled state, and editRule reads
 * that flag. In edit mode outside preview, the component watches its own text and stores each
 * change as a one-element list in both value and valueStr. Losing focus posts the text to the
 * MultiplexfieldCheckoutManage singleton. A custom key listener lets only digits and '.' through
 * and asks for a numeric keyboard with decimals.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.NumberKeyListener
import android.view.View
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.base.BaseMultiplexInputEditView
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.util.MultiplexfieldTextWatcher
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.util.multiplexfieldCheckoutManage.MultiplexfieldCheckoutManage

class NumberInputComponent(context: Context) : BaseMultiplexInputEditView(context),
    MultiplexfieldTextWatcher {


    override fun editRule() {
        // Removing first keeps repeated editRule calls from registering this watcher twice.
        getMEditText().removeTextChangedListener(this)
        getMEditText().setSingleLine()
        getMEditText().visibility = View.VISIBLE
        getMSwitchView().visibility = View.GONE
        getMImageView().visibility = View.GONE
        // Depends on mIsEdit as set by setEdit. In read-only or preview mode, the watcher, focus
        // hook and key listener are all left off.
        if (mIsEdit && !isPreview()) {
            getMEditText().addTextChangedListener(this)
            getMEditText().setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    MultiplexfieldCheckoutManage.getInstance()
                        .postCheckout(getMEditText().text.toString())
                }
            }
            // NumberKeyListener checks each typed character against getAcceptedChars. It does not
            // count dots, so input such as "1.2.3" can be typed.
            val numberKeyListener: NumberKeyListener = object : NumberKeyListener() {

                override fun getInputType(): Int {
                    // The number class with the decimal flag asks the soft keyboard for a numeric
                    // layout that includes a decimal key.
                    return InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                }

                override fun getAcceptedChars(): CharArray {
                    return "0123456789.".toCharArray()
                }
            }
            getMEditText().keyListener = numberKeyListener
        }
    }

    override fun setEdit(isEdit: Boolean, isPreview: Boolean) {
        this.mIsEdit = isEdit
        setEditTextStatus(isEdit, isPreview)
    }

    override fun addTextChangedListener(watcher: TextWatcher?) {
        getMEditText().addTextChangedListener(watcher)
    }

    override fun removeTextChangedListener(watcher: TextWatcher?) {
        getMEditText().removeTextChangedListener(watcher)
    }

    private fun setEditTextStatus(mIsEdit: Boolean, preview: Boolean) {
        // The box stays clickable even when editing is off.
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

        // Typing "3.5" stores ["3.5"], and an empty box stores [""]. value and valueStr share this
        // one list instance.
        val list = arrayListOf<String>(p0.toString())
        multiplexfieldInfo.value = list
        multiplexfieldInfo.valueStr = list
    }

    override fun afterTextChanged(p0: Editable?) {

    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }
}
