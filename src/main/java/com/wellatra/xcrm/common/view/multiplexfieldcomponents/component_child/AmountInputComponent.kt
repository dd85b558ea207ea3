/*
 * Amount field on the shared multiplex input view: a single-line box that takes digits and a dot.
 * While typing, the text is trimmed to one dot and a capped integer part, and it is rounded to two
 * decimals when focus leaves. editRule installs the watcher, focus listener and key filter only
 * when mIsEdit is true and the view is not a preview, so setEdit must set mIsEdit before that.
 * Each text change stores the text into multiplexfieldInfo as a one-element list.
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
import java.math.BigDecimal
import java.text.DecimalFormat

// 输入框 大数字
class AmountInputComponent(context: Context) : BaseMultiplexInputEditView(context), MultiplexfieldTextWatcher {
    /**
     * Recomputed on every text change from MAX_LENGTH; the default of 17 gives 14, which leaves
     * room for the dot and two decimals.
     */
    private var maxIntegerLength = 0 //小数点最多整数位数

    override fun editRule() {
        val watcher: TextWatcher = this
        // Removing it first keeps repeated editRule calls from adding this watcher twice.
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
                    // The check gets the raw text as typed, before the two-decimal formatting
                    // below.
                    MultiplexfieldCheckoutManage.getInstance().postCheckout(mEditText.text.toString())
                    val aString = mEditText.text.toString()
                    var formattedText = ""
                    if (aString.length > 0) {
                        try {
                            val decimal = BigDecimal(aString)
                            val df = DecimalFormat("#0.00")
                            formattedText = df.format(decimal)
                        } catch (e: NumberFormatException) {
                            // 不是合法数字（如只输入了"."）时保留原文
                            formattedText = aString
                        }
                    }
                    // "5" becomes "5.00" and ".5" becomes "0.50"; this setText also fires
                    // onTextChanged, so the stored value follows the formatted text.
                    mEditText.setText(formattedText)
                }
            }

            //设置内容过滤
            mEditText.keyListener = object :NumberKeyListener(){
                override fun getAcceptedChars(): CharArray {
                    return "0123456789.".toCharArray()
                }

                override fun getInputType(): Int {
                    return InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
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

    override fun afterTextChanged(editable: Editable?) {
        val text = editable.toString()

        //判断小数点后是否有两个小数点
        var index = text.indexOf('.')
        if (index != -1){
            // Everything after the first dot is cut, so "12.3." becomes "12." with the caret at 3;
            // the re-entered call then finds only one dot and passes.
            if (text.substring(index + 1).contains('.')){
                val string = text.substring(0, index + 1)
                mEditText.setText(string)
                mEditText.setSelection(index + 1)
                return
            }
        } else{
            // With no dot, the whole text counts as integer digits.
            index = text.length
        }

        //保留两位小数，整数位最多为 17 - 3 = 14 位
        maxIntegerLength = ruleMaps.get("MAX_LENGTH") as Int? ?: 17
        // A MAX_LENGTH below 4 gives a limit of 0, which clears any text with a non-empty integer
        // part.
        maxIntegerLength = if (maxIntegerLength < 4) {
            0
        } else {
            maxIntegerLength - 3
        }
        if (index > maxIntegerLength) {
            // With a limit of 14, "123456789012345" (index 15) keeps its first 14 characters,
            // which pass this check when setText re-enters the watcher.
            val string = text.substring(0, maxIntegerLength)
            mEditText.setText(string)
            mEditText.setSelection(maxIntegerLength)
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        var v = arrayListOf<String>().apply {
            add(charSequence.toString())
        }
        // Both fields get the same fresh list, which replaces the earlier value rather than adding
        // to it.
        multiplexfieldInfo.value = v
        multiplexfieldInfo.valueStr = v

    }

    private fun setEditTextStatus(isEdit: Boolean, isDefault: Boolean) {
        mEditText.isClickable = true
        mEditText.isFocusableInTouchMode = isEdit
        mEditText.isFocusable = isEdit
        mEditText.isEnabled = isEdit
    }

}
