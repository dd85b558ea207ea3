/*
 * Gives a ConstraintLayout the IUIGuideLayout group, id and type properties, which default to
 * empty strings and 0. It also ties a UIGuideLayoutDelegate built from this layout to the window
 * lifecycle: init on attach and at the end of a temporary detach, release on detach and at the
 * start of one.
 */
package com.wellatra.xcrm.common.view.uiguide.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * UI引导Layout
 */
open class UIGuideConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IUIGuideLayout {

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
     * Released here and initialised again in onFinishTemporaryDetach, mirroring the attach and
     * detach pairing.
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
