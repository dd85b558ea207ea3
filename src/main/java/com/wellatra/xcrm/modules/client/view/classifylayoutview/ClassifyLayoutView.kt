/*
 * Shows a horizontal, centred row of tab-like radio buttons built from a list of DetailTabInfo and
 * reports which tab's code was picked. addInfos rebuilds the buttons, along with a parallel list
 * that pairs each button's view id with its tab code. The checked-change listener set in initView
 * maps the checked id back through that list, passes the match to the registered
 * OnRadioCheckListener, and then hands the event to SensorsData tracking. Calling addInfos again
 * replaces every tab and every stored pair.
 */
package com.wellatra.xcrm.modules.client.view.classifylayoutview

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.core.content.ContextCompat

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.xcrm.model.client.DetailTabInfo
import com.wellatra.xcrm.modules.client.R

class ClassifyLayoutView : RadioGroup {
    private lateinit var mContext: Context

    /**
     * Pairs a button's view id with the code of the tab it was made from; this object is what
     * listeners receive.
     */
    class RadioState {
        var id: Int? = null
        var code: String? = null
    }

    // 保存 stateCode
    private val radioStateList by lazy { ArrayList<RadioState>() }
    private var mOnRadioCheckListener: OnRadioCheckListener? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context) {
        mContext = context
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        setSpaceMargin(DensityUtil.dp2px(8f), 0, DensityUtil.dp2px(8f), 0)
        setChildPadding(DensityUtil.dp2px(16f), 0)
        // Runs on every selection change, including those caused by check() inside addInfos. With
        // no listener set, only the tracking call runs, and a cleared selection (-1) matches no
        // stored id.
        setOnCheckedChangeListener { group, checkedId ->
            mOnRadioCheckListener?.let {
                radioStateList.forEach {
                    if (it.id != null && checkedId == it.id) {
                        mOnRadioCheckListener!!.onChecked(it)
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        }
    }

    fun addInfos(infos: ArrayList<DetailTabInfo>?) {
        radioStateList.clear()
        removeAllViews()
        // One params object is shared by all buttons: 26dp tall, with the margins from initView,
        // which are 8dp left and right and 0 top and bottom, because Kotlin runs the field
        // initializers before the constructor body calls initView.
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(26f))
        lp.setMargins(leftSpaceMargin, topSpaceMargin, rightSpaceMargin, bottomSpaceMargin)
        if (infos != null) {
            infos.forEach {
                val radioButton = RadioButton(mContext)
                // An empty StateListDrawable draws nothing, so the radio circle is hidden and only
                // the text and background show.
                radioButton.buttonDrawable = StateListDrawable()
                radioButton.text = it.title
                radioButton.setTextColor(
                    ContextCompat.getColorStateList(
                        context, R.color.detail_tab_text_color_selector
                    )
                )
                radioButton.gravity = Gravity.CENTER
                radioButton.textSize= 12F
                radioButton.setSingleLine()
                radioButton.background = ContextCompat.getDrawable(
                    context, com.wellatra.xcrm.common.R.drawable.detail_tab_text_background_selector
                )
                radioButton.setPadding(
                    horizontalPadding, 0, horizontalPadding, 0
                )
                radioButton.layoutParams = lp
                // Adding must come before check and before the id is stored, because RadioGroup
                // gives a RadioButton that has no id a generated one at the moment it is added.
                addView(radioButton)
                // If several tabs are marked as default, each check replaces the previous one, so
                // the last of them ends up selected.
                if (it.defaultDisplay == true) {
                    check(radioButton.id)
                }
                radioStateList.add(RadioState().apply {
                    id = radioButton.id
                    code = it.code
                })
            }
        }
    }

    fun setOnRadioCheckListener(onRadioCheckListener: OnRadioCheckListener?) {
        mOnRadioCheckListener = onRadioCheckListener
    }

    fun interface OnRadioCheckListener {
        fun onChecked(radioState: RadioState)
    }

    // 单个RadioButton左上右下的外边距
    private var leftSpaceMargin = DensityUtil.dp2px(8f)
    private var rightSpaceMargin = DensityUtil.dp2px(8f)
    private var topSpaceMargin = DensityUtil.dp2px(8f)
    private var bottomSpaceMargin = DensityUtil.dp2px(8f)


    // 单个RadioButton的上下左右的内边距
    private var verticalPadding = DensityUtil.dp2px(8f)
    private var horizontalPadding = DensityUtil.dp2px(8f)

    private fun setSpaceMargin(left: Int, top: Int, right: Int, bottom: Int) {
        leftSpaceMargin = left
        topSpaceMargin = top
        rightSpaceMargin = right
        bottomSpaceMargin = bottom
    }

    private fun setChildPadding(hp: Int, vp: Int) {
        horizontalPadding = hp
        verticalPadding = vp
    }
}
