/*
 * Draws a call timer as a small square overlay window. show adds the window once at the top right
 * and restarts a one-second tick on the main thread; dismiss stops the tick and removes the
 * window. A touch drags the window vertically once it passes the touch slop; otherwise it counts
 * as a click.
 */
package com.wellatra.xcrm.modules.callcenter.linphone.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.xcrm.modules.callcenter.R
import com.wellatra.xcrm.modules.callcenter.linphone.FloatViewManager
import kotlin.math.abs

/**
 * The small window over other apps that stands for a SIP call while its screen is closed: it
 * counts the call's seconds on, can be dragged up and down the right edge, and a tap reopens the
 * call screen (FloatViewManager).
 */
@SuppressLint("ViewConstructor")
class SipFloatingView(context: Context) : AppCompatTextView(context) {

    /** The window's layout params while shown (null before the first show). */
    var mLayoutParams: WindowManager.LayoutParams? = null
        private set

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val handler = Handler(Looper.getMainLooper())
    private val size = DensityUtil.dp2px(58f)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var seconds = 0
    private var shown = false
    private var downRawY = 0f
    private var downY = 0
    private var dragging = false

    /**
     * Reposts itself every second, and only removeCallbacks in show and dismiss stops it.
     */
    private val tick = object : Runnable {
        override fun run() {
            seconds++
            showTime()
            handler.postDelayed(this, 1000)
        }
    }

    init {
        gravity = Gravity.CENTER
        setTextColor(ContextCompat.getColor(context, R.color.callcenter_sip_floating_text))
        setBackgroundResource(R.drawable.callcenter_sip_floating_bg)
        showTime()
    }

    fun getPhoneTimeSeconds(): Int = seconds

    /**
     * Shows the window (once) and counts on from the given seconds.
     */
    fun show(second: Int) {
        seconds = second
        showTime()
        if (!shown) {
            // Params kept from an earlier show are reused, so a window dragged before dismiss
            // comes back at the same height.
            val lp = mLayoutParams ?: WindowManager.LayoutParams(
                size, size,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
            ).apply {
                gravity = Gravity.TOP or Gravity.END
                // Centres the window on pivotY: with a pivotY of 400 and a size of 150, y is 400 -
                // 75 = 325. A pivot near the top is clamped to 0.
                y = (FloatViewManager.pivotY - size / 2).coerceAtLeast(0)
            }
            windowManager.addView(this, lp)
            mLayoutParams = lp
            shown = true
        }
        // Removing first means a repeated show never queues a second tick; counting resumes one
        // second later.
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, 1000)
    }

    /** Sets the count, e.g. back to 0 when the call is answered. */
    fun update(second: Int) {
        seconds = second
        showTime()
    }

    /**
     * Removes the window and stops counting.
     *
     * @param reset whether the count goes back to 0; kept when the call screen takes the call over
     */
    fun dismiss(reset: Boolean = true) {
        handler.removeCallbacks(tick)
        if (shown) {
            windowManager.removeView(this)
            shown = false
        }
        if (reset) {
            seconds = 0
        }
    }

    private fun showTime() {
        // 125 seconds shows 02:05; minutes do not wrap, so 6000 seconds shows 100:00.
        text = String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Before the first show there are no params, so touches get the default handling.
        val lp = mLayoutParams ?: return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawY = event.rawY
                downY = lp.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = event.rawY - downRawY
                // Once a drag has started it continues even back inside the slop.
                if (dragging || abs(dy) > touchSlop) {
                    dragging = true
                    // The window follows the finger's total offset from the down point, measured
                    // from the top and clamped at 0.
                    lp.y = (downY + dy.toInt()).coerceAtLeast(0)
                    // The window may have been dismissed mid-gesture, and updating a view that is
                    // no longer attached would throw.
                    if (shown) windowManager.updateViewLayout(this, lp)
                }
            }
            // Returning true keeps every event of the gesture coming here.
            MotionEvent.ACTION_UP -> if (!dragging) performClick()
        }
        return true
    }
}
