/*
 * Is a LinearLayout that can host a UI guide. It supplies the groupCode, uniqueIdentify and
 * guideType that the delegate reads, and ties the delegate to the view lifecycle: init on attach
 * and when a temporary detach ends, release on detach and when one starts.
 */
package com.wellatra.xcrm.common.view.uiguide.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class UIGuideLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(
    context,
    attrs,
    defStyleAttr
), IUIGuideLayout {

    private var uiGuideLayoutDelegate: UIGuideLayoutDelegate? = UIGuideLayoutDelegate(this)

    /**
     * Empty by default, which makes the delegate skip registration; set it before the view is
     * attached and first drawn.
     */
    override var groupCode: String = ""

    override var uniqueIdentify: String = ""

    /**
     * 0 selects the delegate's showIfNeed path, 1 its showIfNeedV2 path.
     */
    override var guideType: Int = 0

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        uiGuideLayoutDelegate?.init()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        uiGuideLayoutDelegate?.release()
    }

    public override fun onStartTemporaryDetach() {
        super.onStartTemporaryDetach()
        uiGuideLayoutDelegate?.release()
    }

    public override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        uiGuideLayoutDelegate?.init()
    }

}
