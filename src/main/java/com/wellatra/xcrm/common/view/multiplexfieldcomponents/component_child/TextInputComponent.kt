/*
 * Builds a plain single-line text field. setEdit records mIsEdit and toggles focus and enabled
 * state. Only in edit mode outside preview does editRule attach this object as the text watcher,
 * post the text to MultiplexfieldCheckoutManage on focus loss and set a text input type. Every
 * text change stores the full text as a one-element list in multiplexfieldInfo.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.base.BaseMultiplexInputEditView
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.util.MultiplexfieldTextWatcher
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.util.multiplexfieldCheckoutManage.MultiplexfieldCheckoutManage

/**
 * <p>FileDescription: 单行文本
 */
class TextInputComponent(context: Context) : BaseMultiplexInputEditView(context), MultiplexfieldTextWatcher {
    override fun editRule() {
        // Detached first so repeated editRule calls keep at most one registration of this watcher.
        mEditText.removeTextChangedListener(this)
        mEditText.setSingleLine()
        mEditText.visibility = View.VISIBLE
        mSwitchView.visibility = View.GONE
        mImageView.visibility = View.GONE
        // Depends on mIsEdit from an earlier setEdit call; in preview or read mode no watcher is
        // attached, so typing does not update multiplexfieldInfo.
        if (mIsEdit && !isPreview()) {
            mEditText.addTextChangedListener(this)
            mEditText.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    MultiplexfieldCheckoutManage.getInstance().postCheckout(mEditText.text.toString())
                }
            }
            mEditText.inputType = InputType.TYPE_CLASS_TEXT
        }
    }

    override fun addTextChangedListener(watcher: TextWatcher?) {
        mEditText.addTextChangedListener(watcher)
    }

    override fun removeTextChangedListener(watcher: TextWatcher?) {
        mEditText.removeTextChangedListener(watcher)
    }

    override fun setEdit(isEdit: Boolean, isPreview: Boolean) {
        mIsEdit = isEdit
        setEditTextStatus(isEdit, isPreview)
    }

    /**
     * The parameter mIsEdit shadows the property; isClickable is forced true while focusable and
     * enabled track isEdit.
     */
    private fun setEditTextStatus(mIsEdit: Boolean, isPreview: Boolean) {
        mEditText.isClickable = true
        mEditText.isFocusableInTouchMode = mIsEdit
        mEditText.isFocusable = mIsEdit
        mEditText.isEnabled = mIsEdit
    }

    override fun setPlaceholder(isMust: Boolean) {
        if (isMust) {
            mEditText.hint = "必填，请填写"
        } else {
            mEditText.hint = "请填写"
        }
    }

    override fun setCustomPlaceholder(placeholder: String) {
        mEditText.hint = placeholder
    }

    /**
     * There is no empty-change check here, unlike the phone field, so any callback overwrites the
     * value; e.g. deleting the last character of "a" stores [""].
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val list = ArrayList<String>()
        list.add(s.toString())
        multiplexfieldInfo.value = list
        multiplexfieldInfo.valueStr = list
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
