/*
 * Builds a fixed-line phone field with two single-line boxes: an area code box and a number box.
 * The init block inflates the layout and binds both boxes before anything else runs, and
 * setMultiplexInfo then drives the rest of the setup through initView. initView sets edit state
 * and hints, and in edit mode it gathers validation rules into ruleMaps, which setRules turns into
 * input filters on the number box only. It ends by writing any stored values into the number box.
 * Text watchers handed to this view are not attached to either box, so typing here does not write
 * back into the field info.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child

import android.content.Context
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.FieldComponentEditText
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.base.BaseMultiplexEditView
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.util.PointLengthFilter
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.MultiplexfieldRule

class FixedPhoneComponent(context: Context) : BaseMultiplexEditView(context) {
    override fun setMultiplexInfo(multiplexfieldInfo: MultiplexfieldInfo) {
        this.multiplexfieldInfo = multiplexfieldInfo
        if (multiplexfieldInfo.isEnable) {
            // Both boxes share one hint colour resource, chosen by the enable flag.
            mEditTextAreaCode.setHintTextColor(context.resources.getColor(R.color.color_cccccc))
            itemInputPhoneNumber.setHintTextColor(context.resources.getColor(R.color.color_cccccc))
        } else {
            mEditTextAreaCode.setHintTextColor(context.resources.getColor(R.color.color_ff5050))
            itemInputPhoneNumber.setHintTextColor(context.resources.getColor(R.color.color_ff5050))
        }

        // Runs after the hint colours, so everything initView sets, such as the hints and filters,
        // is applied on top of that state.
        initView(multiplexfieldInfo)
    }

    /**
     * Reading this before setMultiplexInfo assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var multiplexfieldInfo: MultiplexfieldInfo
    var itemInputPhoneNumber: FieldComponentEditText
    var mEditTextAreaCode: FieldComponentEditText

    private val MAX_LENGTH: String = "MAX_LENGTH"
    private val RADIX_POINT: String = "RADIX_POINT"

    /**
     * Maps a rule key to its value. A later rule with the same key overwrites the earlier one, and
     * entries stay from one setValidateRuleList call to the next because the map is not cleared
     * here.
     */
    private val ruleMaps: HashMap<String, Int> = HashMap()

    init {
        LayoutInflater.from(context).inflate(R.layout.item_text_child_fixed_phone, this, true)
        mEditTextAreaCode = findViewById(R.id.itemInputAreaCode)
        itemInputPhoneNumber = findViewById(R.id.itemInputPhoneNumber)
    }

    fun initView(multiplexfieldInfo: MultiplexfieldInfo) {
        mEditTextAreaCode.setSingleLine()
        itemInputPhoneNumber.setSingleLine()
        // Reapplies the current mIsEdit to both boxes each time the info is set.
        setEdit(mIsEdit, isPreview())
        editRule()
        if (mIsEdit) {
            if (multiplexfieldInfo.editFillFlag != null) {

                setPlaceholder(multiplexfieldInfo.editFillFlag == 1)
            } else {

                setPlaceholder(false)
            }
            // Elvis binds tighter than '>', so this reads (refFieldType ?: 0) > 0 and a null type
            // shows no auto hint. Because it runs after setPlaceholder, its hint replaces the one
            // set just above.
            if (multiplexfieldInfo.refFieldType ?: 0 > 0) {

                setCustomPlaceholder("自动生成")
            }

            // Rules and filters are applied only in edit mode.
            setValidateRuleList(multiplexfieldInfo.validateRuleList)

        } else {
            if (multiplexfieldInfo.refFieldType ?: 0 > 0) {

                setCustomPlaceholder("自动生成")
            }
        }

        // For two or more values this builds a string joined by "、", e.g. ["a","b"] becomes "a、b".
        // The result, or the single value, is shown in the phone-number box.
        if (multiplexfieldInfo.valueStr != null && !multiplexfieldInfo.valueStr.isNullOrEmpty()) {
            val valueStr = multiplexfieldInfo.valueStr!!
            if (valueStr.size > 1) {
                var str = StringBuilder()
                for (i in 0 until (valueStr.size)) {

                    if (i == (valueStr.size - 1)) {
                        str.append(valueStr[i])
                    } else {
                        str.append(valueStr[i]).append("、")
                    }
                }
                itemInputPhoneNumber.setText(str)
            } else {
                itemInputPhoneNumber.setText(valueStr[0])
            }
        }
    }

    private fun setValidateRuleList(validateRuleList: ArrayList<MultiplexfieldRule>?) {
        // A null or empty list leaves the number box's current filters as they are.
        if (validateRuleList != null && validateRuleList.size > 0) {
            for (multiplexfieldRule in validateRuleList) {
                if (multiplexfieldRule.validateRuleKey == null || multiplexfieldRule.value == null) {
                    continue
                }
                // Rules with a null key or value are skipped. For example, MAX_LENGTH=11 and
                // RADIX_POINT=0 store both entries.
                ruleMaps.put(multiplexfieldRule.validateRuleKey!!, multiplexfieldRule.value!!)
            }

            setRules()
        }
    }

    /**
     * Continuing the example: MAX_LENGTH 11 adds LengthFilter(11), and RADIX_POINT 0 is not above
     * zero, so no PointLengthFilter is added. The resulting array replaces all filters on the
     * number box, and when neither rule applies it clears them.
     */
    private fun setRules() {
        val lengthFilterList = ArrayList<InputFilter>()
        if (ruleMaps[MAX_LENGTH] != null && ruleMaps[MAX_LENGTH]!! > 0) {
            ruleMaps[MAX_LENGTH]?.let { lengthFilterList.add(InputFilter.LengthFilter(it)) }
        }
        if (ruleMaps[RADIX_POINT] != null && ruleMaps[RADIX_POINT]!! > 0 && ruleMaps[RADIX_POINT] != null) {
            lengthFilterList.add(PointLengthFilter(ruleMaps[RADIX_POINT]!!))
        }
        itemInputPhoneNumber.filters = lengthFilterList.toTypedArray()

    }

    /**
     * Stores isEdit in mIsEdit, which both edit texts then follow.
     */
    override fun setEdit(isEdit: Boolean, isPreview: Boolean) {
        this.mIsEdit = isEdit
        itemInputPhoneNumber.setFocusableInTouchMode(mIsEdit)
        itemInputPhoneNumber.setFocusable(mIsEdit)
        itemInputPhoneNumber.setEnabled(mIsEdit)

        mEditTextAreaCode.setFocusableInTouchMode(mIsEdit)
        mEditTextAreaCode.setFocusable(mIsEdit)
        mEditTextAreaCode.setEnabled(mIsEdit)

    }

    /**
     * The watcher is not attached to either box.
     */
    override fun addTextChangedListener(watcher: TextWatcher?) {

    }

    override fun removeTextChangedListener(watcher: TextWatcher?) {

    }

    /**
     * Only the number box gets a hint. The area code box keeps whatever hint its layout gives it.
     */
    override fun setPlaceholder(isMust: Boolean) {
        if (isMust) {
            itemInputPhoneNumber.setHint("必填，请填写")
        } else {
            itemInputPhoneNumber.setHint("请填写")
        }

    }

    override fun editRule() {


    }

    /**
     * Replaces the hint on the number box only.
     */
    override fun setCustomPlaceholder(placeholder: String) {
        itemInputPhoneNumber.setHint(placeholder)
    }

}
