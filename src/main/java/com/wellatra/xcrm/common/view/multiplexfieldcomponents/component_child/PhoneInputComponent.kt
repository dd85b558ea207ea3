/*
 * Builds a single-line phone-number field on top of BaseMultiplexInputEditView. setEdit records
 * mIsEdit and sets the edit text's focus and enabled state. editRule then sets which views are
 * visible. Only when mIsEdit is true and isPreview() is false does it attach this object as the
 * text watcher, a focus-loss checkout and a key listener that allows only digits and hyphens. Each
 * text edit that changes something copies the whole text into multiplexfieldInfo as a one-element
 * list.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.NumberKeyListener
import android.view.View
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.common.view.edit.methods.PhoneTransformationMethod
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.base.BaseMultiplexInputEditView
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.util.MultiplexfieldTextWatcher
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.util.multiplexfieldCheckoutManage.MultiplexfieldCheckoutManage
import com.wellatra.xcrm.dubbo.modules.main.IMainApi

/**
 * <p>FileDescription: 电话输入框
 */
open class PhoneInputComponent(context: Context) : BaseMultiplexInputEditView(context), MultiplexfieldTextWatcher {

    /**
     * Obtained once from DubboAdapter in init; editRule asks it whether phone numbers are shown.
     */
    private lateinit var iMainApi: IMainApi

    private var transformationModel: Int? = 1

    init {
        iMainApi = DubboAdapter.get(IMainApi::class.java)
    }

    fun setTransformationModel(model: Int?) {
        transformationModel = model
    }

    override fun editRule() {
        // Removed first so that calling editRule again does not register this watcher twice, which
        // would run onTextChanged twice per edit.
        mEditText.removeTextChangedListener(this)
        mEditText.setSingleLine()
        mEditText.visibility = View.VISIBLE
        mSwitchView.visibility = View.GONE
        mImageView.visibility = View.GONE
        //加密处理
        if (!iMainApi.isShowPhone()) {
            // Applied only when isShowPhone() is false; when it is true nothing here clears a
            // transformation set by an earlier call.
            mEditText.transformationMethod = PhoneTransformationMethod.getInstance()
        }
        // mIsEdit is assigned by setEdit, so setEdit has to run before editRule for the editable
        // setup below to apply.
        if (mIsEdit && !isPreview()) {
            mEditText.addTextChangedListener(this)
            mEditText.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    // Losing focus hands the current full text to the MultiplexfieldCheckoutManage
                    // singleton.
                    MultiplexfieldCheckoutManage.getInstance().postCheckout(mEditText.text.toString())
                }
            }
            // Keystrokes are limited to digits and '-', e.g. typing "138-a" leaves "138-"; the
            // numeric input type from getInputType also selects a number keyboard.
            mEditText.keyListener = object: NumberKeyListener() {
                override fun getAcceptedChars(): CharArray {
                    return "0123456789-".toCharArray()
                }

                override fun getInputType(): Int {
                    return InputType.TYPE_CLASS_NUMBER
                }
            }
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
     * The parameter mIsEdit shadows the property of the same name; clickable stays true while
     * focusable and enabled follow isEdit.
     */
    private fun setEditTextStatus(mIsEdit: Boolean, isPreview: Boolean) {
        mEditText.isClickable = true
        mEditText.isFocusableInTouchMode = mIsEdit
        mEditText.isFocusable = mIsEdit
        mEditText.isEnabled = mIsEdit
    }

    override fun setPlaceholder(isMust: Boolean) {
        if (isMust) {
            // Hint prefixed as required when isMust is true, plain fill-in prompt otherwise.
            mEditText.hint = "必填，请填写"
        } else {
            mEditText.hint = "请填写"
        }
    }

    override fun setCustomPlaceholder(placeholder: String) {
        mEditText.hint = placeholder
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val list = ArrayList<String>()
        // A change that neither removes nor inserts any characters is skipped and the stored value
        // is left as it was.
        if (before == count && count == 0){
            return
        }
        // The whole current text, not the changed span, becomes the single element, and value and
        // valueStr receive the same list instance; e.g. typing '9' after "13" stores ["139"].
        list.add(s.toString())
        multiplexfieldInfo.value = list
        multiplexfieldInfo.valueStr = list
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        return
    }

    override fun afterTextChanged(s: Editable?) {
        return
    }
}
