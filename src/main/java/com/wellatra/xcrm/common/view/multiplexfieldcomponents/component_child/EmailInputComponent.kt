/*
 * Email field: a single-line text box whose typed keys are limited to ASCII letters, digits and
 * @._-+. As in the amount field, editRule removes and re-adds this watcher. It installs the focus
 * check and key filter only when mIsEdit is true and the view is not a preview, so mIsEdit must be
 * set first. Each text change stores the current text into multiplexfieldInfo, with no format
 * check or reformatting.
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

//邮箱
class EmailInputComponent(context: Context) : BaseMultiplexInputEditView(context), MultiplexfieldTextWatcher {

    override fun editRule() {
        val watcher: TextWatcher = this
        // Keeps repeated editRule calls from adding the same watcher twice.
        mEditText.removeTextChangedListener(watcher)
        mEditText.setSingleLine()
        mEditText.visibility = View.VISIBLE
        mSwitchView.visibility = View.GONE
        mImageView.visibility = View.GONE

        if (mIsEdit && !isPreview) {
            mEditText.addTextChangedListener(watcher)
            mEditText.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                // 不是编辑状态才能调用接口
                if (!hasFocus) {
                    // Losing focus sends the raw text to the shared checkout manager; unlike the
                    // amount field, the text is not rewritten afterwards.
                    MultiplexfieldCheckoutManage.getInstance().postCheckout(mEditText.text.toString())
                }
            }

            //设置内容过滤
            mEditText.keyListener = object :NumberKeyListener(){
                override fun getAcceptedChars(): CharArray {
                    return "0123456789qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM@._-+".toCharArray()
                }

                override fun getInputType(): Int {
                    return InputType.TYPE_CLASS_TEXT
                }
            }
        }
    }

    override fun setEdit(isEdit: Boolean, isPreview: Boolean) {
        this.mIsEdit = isEdit
        setEditTextStatus(isEdit, isPreview)
    }

    override fun addTextChangedListener(watcher: TextWatcher?) {
        mEditText.addTextChangedListener(watcher)
    }

    override fun removeTextChangedListener(watcher: TextWatcher?) {
        mEditText.removeTextChangedListener(watcher)
    }

    override fun setCustomPlaceholder(placeholder: String) {
        mEditText.hint = placeholder
    }

    override fun setPlaceholder(isMust: Boolean) {
        if (isMust) {
            mEditText.hint = "必填，请填写"
        } else {
            mEditText.hint = "请填写"
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        var v = arrayListOf<String>().apply {
            add(charSequence.toString())
        }
        // Both fields get a fresh one-element list, which replaces the earlier value.
        multiplexfieldInfo.value = v
        multiplexfieldInfo.valueStr = v
    }

    override fun afterTextChanged(editable: Editable?) {

    }

    private fun setEditTextStatus(isEdit: Boolean, preview: Boolean) {
        // The text box stays clickable in every state, while focusability and the enabled state
        // follow isEdit.
        mEditText.isClickable = true
        mEditText.isFocusableInTouchMode = isEdit
        mEditText.isFocusable = isEdit
        mEditText.isEnabled = isEdit
    }
}
