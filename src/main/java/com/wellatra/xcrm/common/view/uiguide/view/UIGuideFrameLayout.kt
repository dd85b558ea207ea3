/*
 * Gives a FrameLayout the IUIGuideLayout group, id and type properties, which default to empty
 * strings and 0. A UIGuideLayoutDelegate built from this layout is initialised on attach and when
 * a temporary detach ends, and released on detach and when one starts.
 */
package com.wellatra.xcrm.common.view.uiguide.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * UI引导Layout
 */
class UIGuideFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IUIGuideLayout {

    override var groupCode = ""
    override var uniqueIdentify = ""
    override var guideType = 0
    private var uiGuideLayoutDelegate: UIGuideLayoutDelegate? =
        UIGuideLayoutDelegate(this)
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        uiGuideLayoutDelegate?.init()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        uiGuideLayoutDelegate?.release()
    }

    /**
     * Paired with onFinishTemporaryDetach, so a temporary detach releases the delegate and then
     * initialises it again.
     */
    override fun onStartTemporaryDetach() {
        super.onStartTemporaryDetach()
        uiGuideLayoutDelegate?.release()
    }

    override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        uiGuideLayoutDelegate?.init()
    }

}
