/*
 * Binds a MultiplexfieldInfo to a multi-line text row and writes edits back into it.
 * setMultiplexInfo stores the info and runs initView, which sets editability from editDisplay and
 * the required star, divider and hint. It then builds input filters from validateRuleList, fills
 * in the initial text, and finally attaches the holder itself as text watcher. From then on, each
 * text change replaces the info's value and valueStr, and losing focus posts the text to the
 * MultiplexfieldCheckoutManage singleton.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.wellatra.library.groups.html.Html
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.FieldComponentEditText
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.util.MultiplexfieldTextWatcher
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.util.PointLengthFilter
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.util.multiplexfieldCheckoutManage.MultiplexfieldCheckoutManage
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.MultiplexfieldRule

class MultiplexfieldTextAreaViewHolder(itemView: View, context: Context) : BaseRecyclerViewHolder(itemView, context), MultiplexfieldTextWatcher {
    lateinit var multiplexfieldInfo:MultiplexfieldInfo
    var layout: LinearLayout = itemView.findViewById(R.id.layout)
    var mEditText: FieldComponentEditText = itemView.findViewById(R.id.textarea_content)
    var mTitleText: TextView = itemView.findViewById(R.id.textarea_title)
    var mLine: View = itemView.findViewById(R.id.component_line_bottom)
    /**
     * Holds validation values keyed by rule key; setRules reads only the MAX_LENGTH and
     * RADIX_POINT entries.
     */
    private val ruleMaps = HashMap<String, Int>()
    private val MAX_LENGTH = "MAX_LENGTH"
    private val RADIX_POINT = "RADIX_POINT"
    var mIsEdit = true
    var mFromDetail: Boolean? = false

    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    /**
     * Each change stores the whole current text as a one-element list, and value and valueStr both
     * point to that same list. multiplexfieldInfo is set before this runs, because the watcher is
     * attached only in editRule, at the end of initView.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        var arrayList = ArrayList<String>()
        arrayList.add(s.toString())
        multiplexfieldInfo.value = arrayList
        multiplexfieldInfo.valueStr=arrayList
    }


    fun setFromDetail(mFromDetail: Boolean?) {
        this.mFromDetail = mFromDetail
    }

    fun setMultiplexInfo(multiplexfieldInfo: MultiplexfieldInfo) {
        this.multiplexfieldInfo=multiplexfieldInfo
        initView(multiplexfieldInfo)
    }

    fun setIsCanEdit(isEdit: Boolean) {
        this.mIsEdit = isEdit
    }

    private fun initView(multiplexfieldInfo: MultiplexfieldInfo) {

        // Editability is taken from editDisplay on every bind (0 means editable), so any value
        // passed earlier to setIsCanEdit is replaced here.
        mIsEdit = multiplexfieldInfo.editDisplay==0
        // isEnable only switches the hint colour between two colour resources.
        if(multiplexfieldInfo.isEnable){
            mEditText.setHintTextColor(context.resources.getColor(R.color.color_cccccc))
        }else{
            mEditText.setHintTextColor(context.resources.getColor(R.color.color_ff5050))
        }

        if (multiplexfieldInfo.editFillFlag != null && multiplexfieldInfo.editFillFlag == 1) {
            val drawable = context.resources.getDrawable(R.drawable.ic_red_star_icom)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            mTitleText.setCompoundDrawables(null, null, drawable, null)
        } else {
            mTitleText.setCompoundDrawables(null, null, null, null)
        }
        // The bottom divider is hidden on the last item of a group and shown on every other item.
        if (!multiplexfieldInfo.isGrounpLastItem) {
            mLine.visibility=View.VISIBLE
        } else {
            mLine.visibility=View.GONE
        }
        // The watcher is detached before setContentText and attached again afterwards, so the text
        // set during binding is not written back into multiplexfieldInfo.
        mEditText.removeTextChangedListener(this)
        setEdit(mIsEdit)
        mTitleText.text = multiplexfieldInfo.fieldName
        if (multiplexfieldInfo.editFillFlag != null) {
            // editFillFlag 1 gives the required form of the hint, which carries an extra prefix
            // before the field name; 0 or null gives the plain form.
            setPlaceholder(multiplexfieldInfo.editFillFlag != null && multiplexfieldInfo.editFillFlag==1, multiplexfieldInfo.fieldName)
        } else {
            setPlaceholder(false, multiplexfieldInfo.fieldName)
        }
        // A null refFieldType counts as 0. Any positive value replaces the hint set just above
        // with a fixed placeholder.
        if (multiplexfieldInfo.refFieldType ?: 0 > 0) {
            setCustomPlaceholder("自动生成")
        }
        setValidateRuleList(multiplexfieldInfo.validateRuleList)
        var valueStr = multiplexfieldInfo.valueStr
        if (valueStr != null) {
            if (valueStr.size > 0) {
                // Several values are joined with "、" and no trailing separator, so ["a", "b", "c"]
                // becomes "a、b、c". A single value is shown as is, and a null or empty list clears
                // the text.
                if (valueStr.size > 1) {
                    // join multiple values with "、"
                    val builder = StringBuilder()
                    val size = valueStr.size
                    if (size > 0) {
                        var i = 0
                        while (true) {
                            val next = i + 1
                            if (i == valueStr.size - 1) {
                                builder.append(valueStr[i])
                            } else {
                                builder.append(valueStr[i])
                                builder.append("、")
                            }
                            if (next >= size) {
                                break
                            }
                            i = next
                        }
                    }
                    val s = builder.toString()
                    setContentText(s)
                } else {
                    setContentText(valueStr[0])
                }
            } else {
                setContentText("")
            }
        } else {
            setContentText("")
        }
        editRule()
        mEditText.isEnabled = mIsEdit
    }




    private fun setContentText(mSubTitle: String) {
        // 0 is View.VISIBLE, so an edit text that is hidden or gone is left untouched. The text is
        // parsed as HTML through the library's Html.fromHtml. The focus listener is replaced on
        // each bind, so only the latest one is active.
        if (mEditText.visibility == 0) {
                val spanned = Html.fromHtml(mSubTitle, true)
                mEditText.setText(spanned)
                mEditText.setOnFocusChangeListener { view, b ->
                    if (!b) {
                        MultiplexfieldCheckoutManage.getInstance()
                            .postCheckout(mEditText.getText().toString())
                    }
                }
        }
    }

    private fun setValidateRuleList(validateRuleList: ArrayList<MultiplexfieldRule>?) {
        // A null or empty list leaves ruleMaps empty, so setRules installs an empty filters array
        // and input length is not limited.
        ruleMaps.clear()
        if (validateRuleList != null && validateRuleList.size > 0) {
            for (rule in validateRuleList) {
                // Rules that have no key or no value are skipped.
                val validateRuleKey = rule.validateRuleKey ?: continue
                rule.value ?: continue
                val intValue = rule.value!!
                ruleMaps[validateRuleKey] = intValue
            }
        }
        setRules()
    }

    /**
     * The filters array is rebuilt from ruleMaps each time. Entries are cleared on every bind, so
     * only the current row's rules apply.
     */
    private fun setRules() {
        val list = ArrayList<InputFilter>()
        // Only positive limits become filters: MAX_LENGTH caps the whole text, RADIX_POINT the
        // digits after the decimal point.
        if (ruleMaps[MAX_LENGTH] != null&& ruleMaps[MAX_LENGTH] ?: 0 > 0) {
            list.add(InputFilter.LengthFilter(ruleMaps[MAX_LENGTH]!!))
        }
        if (ruleMaps[RADIX_POINT] != null&&ruleMaps[RADIX_POINT] ?: 0 > 0) {
            list.add(PointLengthFilter(ruleMaps[RADIX_POINT]!!))
        }
        // Assigning the array replaces every filter the view had before.
        mEditText.filters = list.toTypedArray()
    }

    private fun setPlaceholder(isMust: Boolean, title: String?) {
        if (isMust) {
            mEditText.setHint("必填，请输入$title")
        } else {
            mEditText.setHint("请输入$title")
        }
    }

    fun setCustomPlaceholder(placeholder: String) {
        mEditText.setHint(placeholder)
    }

    private fun setEdit(mIsEdit: Boolean) {
        // Focus and enabled state follow mIsEdit, while isClickable is set to true in both cases.
        mEditText.setFocusableInTouchMode(mIsEdit)
        mEditText.setFocusable(mIsEdit)
        mEditText.isEnabled = mIsEdit
        mEditText.isClickable = true
    }

    private fun editRule() {
        // Removing before adding keeps the holder from being registered twice when initView runs
        // again on the same view.
        mEditText.removeTextChangedListener(this)
        mEditText.addTextChangedListener(this)
    }


}
