/*
 * Rebuilds the whole bar from a list of DetailTopInfo on each setButtonInfos call, making one
 * vertical icon-and-title cell per entry, all of equal width. Each click goes to the listener that
 * is set at click time and is then reported to SensorsData's auto-tracking.
 */
package com.wellatra.xcrm.common.view.bottombuttonview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.model.client.DetailTopInfo

/**
 * Bottom bar of buttons side by side, each an icon above its title (the detail page's actions);
 * a tap hands the button's entry to the listener. Without entries the bar is hidden.
 */
class BottomButtonVerticalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var onButtonOnClickListener: OnButtonOnClickListener? = null

    init {
        orientation = HORIZONTAL
    }

    fun setOnButtonOnClickListener(listener: OnButtonOnClickListener?) {
        onButtonOnClickListener = listener
    }

    fun setButtonInfos(infos: List<DetailTopInfo>?) {
        // Earlier buttons are removed first, so a second call replaces the buttons rather than
        // appending to them.
        removeAllViews()
        // A null list and an empty list both hide the bar and add nothing.
        visibility = if (infos.isNullOrEmpty()) View.GONE else View.VISIBLE
        infos?.forEach { info ->
            val button = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER
                setPadding(0, DensityUtil.dp2px(6f), 0, DensityUtil.dp2px(6f))
            }
            // The icon is a fixed 20 dp square, loaded from iconUrl by the shared ImageLoader.
            val size = DensityUtil.dp2px(20f)
            button.addView(ImageView(context).also {
                ImageLoader.getInstance().displayImage(info.iconUrl, it, null)
            }, LayoutParams(size, size))
            button.addView(TextView(context).apply {
                text = info.title
                textSize = 10f
                setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            })
            button.setOnClickListener {
                // The listener field is read on each click, so a listener set after the buttons
                // are built still receives the clicks.
                onButtonOnClickListener?.onButtonClick(info)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            // Width 0 with weight 1 splits the bar evenly: four entries on a 360 px bar get 90 px
            // each.
            addView(button, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun interface OnButtonOnClickListener {
        fun onButtonClick(info: DetailTopInfo)
    }
}
