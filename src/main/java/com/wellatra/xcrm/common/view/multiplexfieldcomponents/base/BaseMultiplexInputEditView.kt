/*
 * Base for field views shown as one input row. It inflates a layout with an edit text, an icon and
 * a switch. setMultiplexInfo sets alignment and hint colour, then calls the subclass hooks setEdit
 * and editRule, then rebuilds the input filters from the field's validation rules, and finally
 * shows the stored valueStr. Because the rules are cleared before they are reapplied, a reused
 * view does not keep the limits from the field it showed before.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.base

import android.content.Context
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.wellatra.library.groups.html.Html
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.FieldComponentEditText
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.util.PointLengthFilter
import com.wellatra.xcrm.common.view.switchview.UISwitchView
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.MultiplexfieldRule

/**
 * 输入框形式
 */
abstract class BaseMultiplexInputEditView(context: Context) : BaseMultiplexEditView(context) {

    var mLayout: RelativeLayout
    @JvmField
    var mEditText: FieldComponentEditText

    @JvmField
    var mImageView: ImageView

    @JvmField
    var mSwitchView: UISwitchView

    // Some subclasses reach the child views in the call form getMEditText().
    fun getMEditText(): FieldComponentEditText = mEditText
    fun getMImageView(): ImageView = mImageView
    fun getMSwitchView(): UISwitchView = mSwitchView

    /**
     * Maps a rule key to its integer limit. Only the MAX_LENGTH and RADIX_POINT keys become
     * filters.
     */
    protected val ruleMaps: HashMap<String, Int> = HashMap()

    lateinit var multiplexfieldInfo: MultiplexfieldInfo
    private val MAX_LENGTH = "MAX_LENGTH"
    private val RADIX_POINT = "RADIX_POINT"//保留位数

    override fun setMultiplexInfo(multiplexfieldInfo: MultiplexfieldInfo) {
        this.multiplexfieldInfo = multiplexfieldInfo
        if (isPreview) {
            // In preview mode, position 2 aligns the row to the end and any other position aligns
            // it to the start. Outside preview mode, the row is always aligned to the end.
            when (multiplexfieldInfo.position) {
                2 -> {
                    mLayout.gravity = Gravity.END
                    mEditText.gravity = Gravity.END
                }
                else -> {
                    mLayout.gravity = Gravity.START
                    mEditText.gravity = Gravity.START
                }
            }
        } else {
            mLayout.gravity = Gravity.END
            mEditText.gravity = Gravity.END
        }

        // A disabled field gets a red hint colour instead of the grey one.
        if (multiplexfieldInfo.isEnable) {
            mEditText.setHintTextColor(context.resources.getColor(R.color.color_cccccc))
        } else {
            mEditText.setHintTextColor(context.resources.getColor(R.color.color_ff5050))
        }

        initView(multiplexfieldInfo)
    }

    private fun initView(multiplexfieldInfo: MultiplexfieldInfo) {
        mEditText.setSingleLine()
        if (mIsEdit) {
            mEditText.setTextColor(ContextCompat.getColor(context, R.color.color_4c4b5e))
        } else {
            mEditText.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
        }
        // Subclass hooks run first, and then the filters are reset. The reset replaces any filters
        // that setEdit or editRule put on mEditText.
        setEdit(mIsEdit, isPreview)
        editRule()
        clearValidateRuleList()
        if (mIsEdit) {
            // An editFillFlag of 1 marks the field as required. Any other value, or null, gives
            // the optional placeholder.
            if (multiplexfieldInfo.editFillFlag != null) {
                setPlaceholder(multiplexfieldInfo.editFillFlag == 1)
            } else {
                setPlaceholder(false)
            }
            // A null refFieldType counts as 0. Any positive value replaces the placeholder set
            // just above.
            if ((multiplexfieldInfo.refFieldType ?: 0) > 0) {
                setCustomPlaceholder("自动生成")
            }
            // Validation filters are only applied in edit mode. A read-only field keeps the empty
            // filter set from clearValidateRuleList.
            setValidateRuleList(multiplexfieldInfo.validateRuleList)
        } else {
            mImageView.visibility = GONE
            if ((multiplexfieldInfo.refFieldType ?: 0) > 0) {
                setCustomPlaceholder("自动生成")
            }
        }
        // A component's own watcher is detached while the stored value is shown, so showing it
        // does not write the joined display text back into multiplexfieldInfo.
        val watcher = this as? TextWatcher
        watcher?.let { mEditText.removeTextChangedListener(it) }
        initMultiplexfieldInfoValue()
        if (watcher != null && mIsEdit && !isPreview) mEditText.addTextChangedListener(watcher)
    }

    /**
     * Joins valueStr with "、". For example, ["a","b","c"] becomes "a、b、c" and ["a"] becomes "a". A
     * null or empty list clears the text.
     */
    fun initMultiplexfieldInfoValue() {
        if (multiplexfieldInfo.valueStr != null && multiplexfieldInfo.valueStr!!.size > 0) {
            if (multiplexfieldInfo.valueStr!!.size > 1) {
                val s = StringBuilder()
                if (multiplexfieldInfo.valueStr!!.size > 0) {
                    var i = 0
                    while (i < multiplexfieldInfo.valueStr!!.size) {
                        if (i == multiplexfieldInfo.valueStr!!.size - 1) {
                            s.append(multiplexfieldInfo.valueStr!![i])
                        } else {
                            s.append(multiplexfieldInfo.valueStr!![i]).append("、")
                        }

                        i++
                    }
                }
                setContentText(s.toString())
            } else {
                setContentText(multiplexfieldInfo.valueStr!![0])
            }
        } else {
            setContentText("")
        }
    }

    fun setContentText(mSubTitle: String) {
        if (mEditText.visibility == VISIBLE) {
            // The text is parsed as HTML, so markup in a stored value is rendered rather than
            // shown literally. A hidden edit text is left untouched.
            val spanned = Html.fromHtml(mSubTitle, true)

            mEditText.setText(spanned)
        }
        if (mSwitchView.visibility == VISIBLE) {
            // The switch is on only when the first raw value is "0". A null or empty value leaves
            // the switch as it was.
            if (multiplexfieldInfo.value != null && multiplexfieldInfo.value!!.isNotEmpty()) {
                mSwitchView.isChecked = "0" == multiplexfieldInfo.value!![0]
            }
        }
    }

    /**
     * Rules with a null key or a null value are skipped. If the list is null or empty, the filters
     * stay as clearValidateRuleList left them.
     */
    private fun setValidateRuleList(validateRuleList: ArrayList<MultiplexfieldRule>?) {
        if (validateRuleList != null && validateRuleList.size > 0) {
            for (rule in validateRuleList) {
                if (rule.validateRuleKey == null || null == rule.value) {
                    continue
                }
                // A later rule with the same key overwrites an earlier one.
                ruleMaps[rule.validateRuleKey!!] = rule.value!!
            }
            setRules()
        }
    }

    private fun clearValidateRuleList() {
        ruleMaps.clear()
        setRules()
    }

    /**
     * Each limit adds a filter only when it is above zero. For example, {MAX_LENGTH=20,
     * RADIX_POINT=2} gives a 20-character length filter plus a two-decimal PointLengthFilter.
     * Assigning the array replaces any filters already on mEditText.
     */
    private fun setRules() {
        val list: MutableList<InputFilter> = ArrayList()
        //设置输入长度
        if (ruleMaps[MAX_LENGTH] != null && ruleMaps[MAX_LENGTH]!! > 0) {
            if (ruleMaps[MAX_LENGTH] != null) {
                list.add(InputFilter.LengthFilter(ruleMaps[MAX_LENGTH]!!))
            }
        }
        if (null != ruleMaps[RADIX_POINT] && ruleMaps[RADIX_POINT]!! > 0) {
            if (ruleMaps[RADIX_POINT] != null) {
                list.add(PointLengthFilter(ruleMaps[RADIX_POINT]!!))
            }
        }
        mEditText.filters = list.toTypedArray<InputFilter>()
    }

    /**
     * The layout is inflated into this view and the child views are looked up. Until this runs,
     * the view fields are not set.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.item_text_child_type, this, true)
        mLayout = findViewById(R.id.rl_item_input)
        mEditText = findViewById(R.id.item_input_text)
        mImageView = findViewById(R.id.item_pic)
        mSwitchView = findViewById(R.id.item_switch)
    }
}
