/*
 * Keeps one shared floating call view and records where it sits. initFloatView creates the view on
 * the application context and gives it a click handler. The handler saves the view's position,
 * opens the call screen and hides the view. The show, update and dismiss methods pass through to
 * the view and do nothing when no view exists. pivotX and pivotY live in the companion so other
 * code can read the last saved point.
 */
package com.wellatra.xcrm.modules.callcenter.linphone

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.xcrm.modules.callcenter.linphone.activity.SipActivityManager
import com.wellatra.xcrm.modules.callcenter.linphone.activity.SipFloatingView

class FloatViewManager {

    private var mFloatingView: SipFloatingView? = null

    /**
     * 初级化悬浮窗
     */
    fun initFloatView() {
        // Each call replaces the previous view reference without dismissing it, so dismiss the old
        // view first when re-initialising.
        mFloatingView = SipFloatingView(ApplicationWrapper.aInstance.application)
        mFloatingView?.also {
            it.setOnClickListener {
                setFloatViewPivotXY()
                SipActivityManager.instance.startActivityFromFloatView()
                mFloatingView?.dismiss(false)
            }
        }
        setFloatViewPivotXY(isFirst = true)
    }

    /**
     * On first setup pivotY is a fixed 29dp. Later calls use lp.y plus half the view height, so
     * y=300 with height 80 gives 340. If the layout params are null, pivotY keeps its old value,
     * but pivotX is still reset to the screen width.
     */
    private fun setFloatViewPivotXY(isFirst: Boolean = false) {
        pivotX = DensityUtil.getScreenWidth()
        if (isFirst) {
            pivotY = DensityUtil.dp2px(29f)
        } else {
            mFloatingView?.let {
                val lp = it.mLayoutParams ?: return@let
                pivotY = lp.y + (it.height) / 2
            }
        }
    }

    fun showFloatView(second: Int) {
        mFloatingView?.show(second)
    }

    fun updateFloatView(second: Int) {
        mFloatingView?.update(second)
    }

    /**
     * Null when no view has been created or after dismiss() has cleared it.
     */
    val second: Int?
        get() = mFloatingView?.getPhoneTimeSeconds()

    fun dismissFloatView() {
        mFloatingView?.dismiss()
    }


    /**
     * Unlike dismissFloatView, this drops the reference, so initFloatView must run again before
     * show or update do anything.
     */
    fun dismiss() {
        mFloatingView?.dismiss()
        mFloatingView = null
    }

    companion object {
        /**
         * p参数记录悬浮窗xy坐标
         */
        var pivotX = 0
        var pivotY = 0

        val instance: FloatViewManager
            get() = SingletonHolder.holder
    }

    private object SingletonHolder {
        val holder = FloatViewManager()
    }

}
