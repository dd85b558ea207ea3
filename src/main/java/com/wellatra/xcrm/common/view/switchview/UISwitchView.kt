/*
 * A SwitchCompat whose touch handling can be turned off while the view itself stays enabled.
 */
package com.wellatra.xcrm.common.view.switchview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.SwitchCompat

/**
 * @Description:    UI稿SwitchView
 */
class UISwitchView : SwitchCompat {

    var isSwitchEnabled = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // When isSwitchEnabled is false, touches are reported as unhandled and never reach the
        // base switch, so the user cannot toggle it.
        return isSwitchEnabled && super.onTouchEvent(ev)
    }
}
