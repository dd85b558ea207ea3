/*
 * Shows a percentage field as a single-line decimal edit text with a "%" end text, with the switch
 * and image views hidden. setEdit stores the edit flag, and then setEditTextStatus attaches the
 * end text and sets focus and enabled state. editRule reads that flag. In edit mode outside
 * preview, the component watches its own text, writes each change as a one-element list into value
 * and valueStr, and posts the text to the MultiplexfieldCheckoutManage singleton when focus is
 * lost. A key listener lets only digits and '.' be typed.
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

class PercentageInputComponent(context: Context) : BaseMultiplexInputEditView(context),
    MultiplexfieldTextWatcher {


    override fun editRule() {
        // Removing first keeps repeated editRule calls from stacking duplicate copies of this
        // watcher.
        getMEditText().removeTextChangedListener(this)
        getMEditText().setSingleLine()
        getMEditText().visibility = View.VISIBLE
        getMSwitchView().visibility = View.GONE
        getMImageView().visibility = View.GONE
        // Uses mIsEdit as last set by setEdit. Read-only and preview modes get no watcher, focus
        // hook or key listener.
        if (mIsEdit && !isPreview()) {
            getMEditText().addTextChangedListener(this)
            getMEditText().setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    MultiplexfieldCheckoutManage.getInstance()
                        .postCheckout(getMEditText().text.toString())
                }
            }
            // Each typed character must be a digit or '.'. How many dots appear, and whether the
            // value stays within any range, is not checked here.
            val numberKeyListener: NumberKeyListener = object : NumberKeyListener() {

                override fun getInputType(): Int {
                    return InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                }

                override fun getAcceptedChars(): CharArray {
                    return "0123456789.".toCharArray()
                }
            }
            getMEditText().keyListener = numberKeyListener

        }
    }

    override fun addTextChangedListener(watcher: TextWatcher?) {
        getMEditText().addTextChangedListener(watcher)
    }

    override fun removeTextChangedListener(watcher: TextWatcher?) {
        getMEditText().removeTextChangedListener(watcher)
    }

    /**
     * setEdit must run before editRule so that mIsEdit is current when editRule reads it.
     */
    override fun setEdit(isEdit: Boolean, isPreview: Boolean) {
        this.mIsEdit = isEdit
        setEditTextStatus(isEdit, isPreview)
    }

    private fun setEditTextStatus(mIsEdit: Boolean, preview: Boolean) {
        // Applied on every setEdit call, in both edit and read-only mode, so the "%" end text
        // shows either way.
        getMEditText().withEndText("%").drawText()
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

        // Stores the text the edit text reports. For example, typing "12.5" gives ["12.5"], and an
        // empty box gives [""]. Both fields share this one list.
        val list = arrayListOf<String>(p0.toString())
        multiplexfieldInfo.value = list
        multiplexfieldInfo.valueStr = list
    }

    override fun afterTextChanged(p0: Editable?) {

    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }
}
