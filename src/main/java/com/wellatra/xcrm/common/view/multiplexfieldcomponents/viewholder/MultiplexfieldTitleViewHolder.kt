/*
 * Binds a MultiplexfieldInfo to a title row with a left title, right texts, left and right icons
 * and a separator block, and sends taps to a stored listener. setMultiplexfieldInfo first resets
 * icons, texts and click handlers, so a reused holder keeps nothing from an earlier bind. It then
 * picks icons by fieldType, and type 108 also rewires which views report which callback. The
 * listener is read only when a tap happens, so it may be set before or after binding.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.html.Html
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.model.client.MultiplexfieldInfo

class MultiplexfieldTitleViewHolder(itemView: View, context: Context) : BaseRecyclerViewHolder(itemView, context) {
    /**
     * Stays null until setOnTitleRightTextClickListener is called; until then taps are only
     * tracked.
     */
    private var onTitleRightTextClickListener: OnTitleRightTextClickListener? = null
    val leftTtile: TextView = itemView.findViewById(R.id.title_left_text)
    val rightText: TextView = itemView.findViewById(R.id.title_right_text)
    val rightTextSecond: TextView = itemView.findViewById(R.id.title_right_text_second)
    val itemBlock: View = itemView.findViewById(R.id.itemBlock)
    val rightImg: ImageView = itemView.findViewById(R.id.title_right_img)
    val leftImg: ImageView = itemView.findViewById(R.id.title_left_img)
    val rightContent: LinearLayout = itemView.findViewById(R.id.title_right)

    /**
     * Stores the context in the base holder's field, which the getDrawable calls below read.
     */
    init {
        this.context = context
    }

    fun setMultiplexfieldInfo(multiplexfieldInfo: MultiplexfieldInfo) {
        //默认隐藏箭头
        rightImg.visibility = View.GONE
        // The left icon and the second right text are also hidden by default; only type 108 shows
        // them again.
        leftImg.visibility = View.GONE
        rightTextSecond.visibility = View.GONE
        rightTextSecond.text = ""
        rightText.text = ""
        rightImg.setOnClickListener(null)
        // Setting a null listener still makes the image clickable; it is made unclickable again so a
        // tap on it reaches the row's right-side listener, as before any type 108 bind.
        rightImg.isClickable = false
        // By default both the right container and the right text report onClick; type 108 replaces
        // both of these handlers.
        rightContent.setOnClickListener {
            onTitleRightTextClickListener?.onClick(multiplexfieldInfo)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        rightText.setOnClickListener {
            onTitleRightTextClickListener?.onClick(multiplexfieldInfo)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // A null fieldName leaves whatever text the title view already holds.
        if (multiplexfieldInfo.fieldName != null) {
            leftTtile.text = multiplexfieldInfo.fieldName
        }

        // Any fieldType not listed here keeps the right icon hidden from the reset above.
        when(multiplexfieldInfo.fieldType){
            100 -> rightImg.visibility = View.GONE
            101 ->{
                rightImg.visibility = View.VISIBLE
                // A non-empty valueStr shows the sync icon; a null or empty one shows the delete
                // icon.
                if (!multiplexfieldInfo.valueStr.isNullOrEmpty())
                    rightImg.setImageDrawable(context.resources.getDrawable(R.drawable.ic_syn_creat_icon))
                else
                    rightImg.setImageDrawable(context.resources.getDrawable(R.drawable.ic_delect_icon))
            }
            112, 102 ->{
                rightImg.visibility = View.VISIBLE
                rightImg.setImageDrawable(context.resources.getDrawable(R.drawable.ic_right_arrow_icon))
            }
            1010 ->{
                rightImg.visibility = View.VISIBLE
                rightImg.setImageDrawable(context.resources.getDrawable(R.drawable.ic_delect_icon))
            }
            // Visibility here depends on value, while the second text's content still comes from
            // valueStr[1] below.
            108 ->{
                //value为空：不展示箭头；有值：展示箭头
                if (multiplexfieldInfo.value.isNullOrEmpty()){
                    rightImg.visibility = View.GONE
                    rightTextSecond.visibility = View.GONE
                }else{
                    rightImg.visibility = View.VISIBLE
                    rightTextSecond.visibility = View.VISIBLE
                }
                leftImg.visibility = View.VISIBLE
                rightImg.setImageDrawable(context.resources.getDrawable(R.drawable.voice_delect_button))
                leftImg.setImageDrawable(context.resources.getDrawable(R.drawable.icon_enterprise_wechat))
                // In type 108 a tap on the right text reports onLeftClick instead of onClick.
                rightText.setOnClickListener {
                    onTitleRightTextClickListener?.onLeftClick(multiplexfieldInfo)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                // The container keeps no handler, so a tap on it outside the text and image
                // reports nothing.
                rightContent.setOnClickListener(null)
                rightImg.setOnClickListener {
                    onTitleRightTextClickListener?.onClick(multiplexfieldInfo)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }

        // A null objectIndex leaves the separator as it was. For example, index 0 hides it and
        // index 3 shows it.
        multiplexfieldInfo.objectIndex?.let {
            //第一项不显示分隔块
            if (multiplexfieldInfo.objectIndex!=null&& multiplexfieldInfo.objectIndex == 0)
                itemBlock.visibility = View.GONE
            else
                itemBlock.visibility = View.VISIBLE
        }

        // A null valueStr leaves rightText empty, as reset above. An empty list clears it.
        // The second entry is parsed as HTML, and with fewer than two entries rightTextSecond
        // keeps the empty text set above.
        val valueStr = multiplexfieldInfo.valueStr
        if (valueStr != null) {
            if (!valueStr.isEmpty()) {
                rightText.text = valueStr[0]
                //上线提醒的显示
                if (valueStr.size > 1){
                    rightTextSecond.text = Html.fromHtml(valueStr[1], false)
                }
            } else {
                rightText.text = ""
            }
        }
    }

    fun setOnTitleRightTextClickListener(onTitleRightTextClickListener: OnTitleRightTextClickListener) {
        this.onTitleRightTextClickListener = onTitleRightTextClickListener
    }

    /**
     * onLeftClick is reported only by the right text in type 108; every other tap path reports
     * onClick.
     */
    interface OnTitleRightTextClickListener {
        fun onClick(multiplexfieldInfo: MultiplexfieldInfo?)
        fun onLeftClick(multiplexfieldInfo: MultiplexfieldInfo?)
    }
}
