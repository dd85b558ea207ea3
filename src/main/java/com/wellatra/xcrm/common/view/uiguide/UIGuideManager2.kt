/*
 * Shows and removes floating guide tips (UIGuideView2) inside a parent ViewGroup, one tip per
 * entry of a group taken from UIGuideManager's guideConfigMapV2. showByGroup stamps each entry
 * with its group and a weak reference to the parent, then posts it on UIGuideBus. showIfNeed
 * matches an entry to a guide layout, which becomes the anchor. addGuideView then either moves the
 * tip already in the parent or creates, places, adds and animates a new one. Tips are found again
 * by a tag built from group, unique id and guide type, and stopByGroup removes them by that tag.
 */
package com.wellatra.xcrm.common.view.uiguide

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.util.ViewUtils
import com.wellatra.xcrm.common.view.uiguide.view.IUIGuideLayout
import com.wellatra.xcrm.common.view.uiguide.view.UIGuideView2
import java.lang.ref.WeakReference

/**
 * UI引导管理类2
 */
class UIGuideManager2 private constructor() {
    /**
     * Added to the bottom bound from calViewTotalHeight, so a larger value leaves more room below
     * the anchor before the tip flips above it.
     */
    var heightOffset = 0  //屏幕底部高度偏移

    //手动显示引导
    fun showByGroup(groupCode: String, parentView: ViewGroup) {
        val guideConfig: List<UIGuideInfo>? =
            UIGuideManager.getInstance().guideConfigMapV2[groupCode]
        if (guideConfig.isNullOrEmpty()) {
            return
        }
        // The copy holds the same entry objects, so the group and parent written here change the
        // shared config entries themselves.
        val tempList: MutableList<UIGuideInfo> = ArrayList(guideConfig.size)
        for (guideInfo in guideConfig) {
            guideInfo.groupCode = groupCode
            // Held weakly so a posted entry does not keep the parent view alive; addGuideView does
            // nothing once the reference is cleared.
            guideInfo.parentView = WeakReference(parentView)
            tempList.add(guideInfo)
        }
        for (guideInfo in tempList) {
            UIGuideBus.getInstance().onNext(UIGuideEvent(guideInfo))
        }
    }

    //手动取消显示
    fun stopByGroup(groupCode: String, parentView: ViewGroup) {
        val guideConfig: List<UIGuideInfo>? =
            UIGuideManager.getInstance().guideConfigMapV2[groupCode]
        if (guideConfig.isNullOrEmpty()) {
            return
        }
        val tempList: MutableList<UIGuideInfo> = ArrayList(guideConfig.size)
        for (guideInfo in guideConfig) {
            guideInfo.groupCode = groupCode
            // With the parent cleared, addGuideView returns early for these entries until
            // showByGroup stamps them again.
            guideInfo.parentView = null
            tempList.add(guideInfo)
        }
        //取消显示分组所有引导图标
        for (guideInfo in tempList) {
            // Must match the tag set in addGuideView; for example, group "g1", id "btn" and type 0
            // give "g1-btn-0".
            val guideTag = guideInfo.groupCode + "-" + guideInfo.uniqueIdentify + "-" +
                    guideInfo.guideType
            //如果存在则从ui视图中移除
            var index = 0
            val childCount = parentView.childCount
            if (childCount > 0) {
                while (true) {
                    val tempIndex = index + 1
                    val child = parentView.getChildAt(index)
                    if (child != null) {
                        val tag = child.tag
                        if (tag == guideTag) {
                            //找到了引导图标，移除
                            parentView.removeView(child)
                            break
                        }
                    }
                    if (tempIndex >= childCount) {
                        break
                    }
                    index = tempIndex
                }
            }
        }
    }

    /*
     *todo 需要优化，默认只有一个群组只有一条引导通知
     */
    fun showIfNeed(guideInfo: UIGuideInfo, guideLayout: IUIGuideLayout): Boolean {
        // The groups must be equal and the layout's id must start with the entry's id, so entry
        // "order" matches layouts "order" and "orderList". A layout that is not a View is never
        // used.
        return if (guideInfo.groupCode == guideLayout.groupCode
            && guideLayout.uniqueIdentify.startsWith(guideInfo.uniqueIdentify)
            && guideLayout is View
        ) {
            addGuideView(guideInfo, guideLayout as View)
            true
        } else {
            false
        }
    }

    private fun addGuideView(guideInfo: UIGuideInfo, anchorView: View) {
        val parentWeakReference = guideInfo.parentView
        // A missing or already collected parent means no tip is shown.
        val parentView = parentWeakReference?.get()
            ?: return
        val guideTag = guideInfo.groupCode + "-" + guideInfo.uniqueIdentify + "-" +
                guideInfo.guideType
        var index = 0
        val childCount = parentView.childCount
        if (childCount > 0) {
            while (true) {
                val tempIndex = index + 1
                val child = parentView.getChildAt(index)
                if (child != null) {
                    val tag = child.tag
                    // An existing tip with this tag is only moved, not recreated or animated
                    // again, so repeated calls keep one tip per tag.
                    if (tag == guideTag && child is UIGuideView2) {
                        //找到了引导图标，则更新位置
                        changeTipLocation(parentView, anchorView, child, guideInfo)
                        return
                    }
                }
                if (tempIndex >= childCount) {
                    break
                }
                index = tempIndex
            }
        }

        //如果不存在,则创建
        val context: Context = anchorView.context
        val guideView = createGuideView(context, guideInfo)
        // Tagged so later addGuideView and stopByGroup calls can find it.
        guideView.tag = guideTag

        //改变位置
        changeTipLocation(parentView, anchorView, guideView, guideInfo)

        //添加到ui视图中
        parentView.addView(guideView)
        guideView.startAnim()
    }

    private fun createGuideView(mContext: Context, guideInfo: UIGuideInfo): UIGuideView2 {
        val uiGuideView = UIGuideView2(mContext)
        uiGuideView.setTipTxt(guideInfo.tipTxt)
        return uiGuideView
    }

    private fun calViewTotalHeight(): Int {
        // Bottom bound in pixels that the tip's lower edge must not pass when it is shown below
        // the anchor.
        return DensityUtil.getScreenHeightRealOfNavigationBar() + heightOffset
    }

    /**
     * 注意：Tip的显示位置需减去父容器在窗口中的坐标值
     */
    private fun changeTipLocation(
        parentView: ViewGroup,
        anchorView: View,
        guideView: UIGuideView2,
        guideInfo: UIGuideInfo
    ) {

        val uiGuideAnchorViewLocation = IntArray(2)
        val uiGuideAnchorViewRawLocation = IntArray(2)
        // These are window coordinates; they are converted to the parent's frame at the end by
        // subtracting the parent's window location.
        anchorView.getLocationInWindow(uiGuideAnchorViewRawLocation)
        uiGuideAnchorViewLocation[0] = uiGuideAnchorViewRawLocation[0]
        uiGuideAnchorViewLocation[1] = uiGuideAnchorViewRawLocation[1]
        //根据垂直对齐方式隐藏对应的箭头
        val anchorVerticalVal: Int = guideInfo.gravity and Gravity.VERTICAL_GRAVITY_MASK
        when (anchorVerticalVal) {
            Gravity.TOP -> guideView.upArrowLinLay.setVisibility(View.GONE)
            Gravity.BOTTOM -> guideView.downArrowLinLay.setVisibility(View.GONE)
        }

        //获取Tip高度
        if (guideView.getMeasuredHeight() <= 0) ViewUtils.measureView(guideView)

        //顶部对齐或下半部显示不下Tip时，显示在上半部，否则显示在下半部
        var showTipBelowArrow = false //为true时Tip显示在锚点上方（需显示下箭头）
        // With TOP, the tip's bottom edge sits on the anchor's top edge.
        if ((guideInfo.gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            //根据锚点位置设置Tip显示
            uiGuideAnchorViewLocation[1] = uiGuideAnchorViewLocation[1] - guideView.getMeasuredHeight() //用于设置上下显示时不产生偏移的位置
            showTipBelowArrow = true
        } else if (uiGuideAnchorViewLocation[1] + anchorView.getMeasuredHeight() +  guideView.getMeasuredHeight() > calViewTotalHeight()
        ) {
            //下半部显示不了,尝试上半部显示

            //设置显示上半部显示
            guideView.upArrowLinLay.setVisibility(View.GONE)
            guideView.downArrowLinLay.setVisibility(View.VISIBLE)

            //重新计算高度
            ViewUtils.measureView(guideView)
            // The tip is measured again because changing arrow visibility changes its height. For
            // example, anchor top 1800, anchor height 100, tip height 200 and bound 2000 give 2100
            // > 2000, so the tip goes above at y 1600.
            uiGuideAnchorViewLocation[1] =
                uiGuideAnchorViewLocation[1] - guideView.getMeasuredHeight()
            showTipBelowArrow = true
        } else {
            //下半部能够显示，显示在下半部

            //计算Y的位置
            uiGuideAnchorViewLocation[1] =
                uiGuideAnchorViewLocation[1] + anchorView.getMeasuredHeight()
        }
        // This is the arrow that points at the anchor: the down arrow when the tip is above,
        // otherwise the up arrow.
        val showArrowLinLay =
            if (showTipBelowArrow) guideView.downArrowLinLay else guideView.upArrowLinLay

        //计算X的位置
        val anchorHorizontalVal: Int = guideInfo.gravity and Gravity.HORIZONTAL_GRAVITY_MASK
        // LEFT keeps the anchor's left edge. A horizontal value other than the three handled
        // leaves x at the anchor and the arrow margin unchanged.
        when (anchorHorizontalVal) {
            Gravity.LEFT -> changeArrowImgCenterHorizontal(showArrowLinLay, guideInfo.xOffsetArrow)
            Gravity.CENTER_HORIZONTAL -> {
                // Centers the tip on the screen regardless of the anchor; for example, width 1080
                // and tip width 600 give x 240.
                uiGuideAnchorViewLocation[0] =
                    (DensityUtil.getScreenWidth() - guideView.getMeasuredWidth()) / 2
                changeArrowImgCenterHorizontal(showArrowLinLay, guideInfo.xOffsetArrow)
            }
            Gravity.RIGHT -> {
                //全部在左边显示
                val leftDeviation = guideView.getMeasuredWidth() - anchorView.getMeasuredWidth()
                // Aligns the tip's right edge with the anchor's right edge. A tip narrower than
                // the anchor gives a negative deviation and moves right.
                uiGuideAnchorViewLocation[0] = uiGuideAnchorViewLocation[0] - leftDeviation
                if (leftDeviation > 0) {
                    //保证tip的箭头对准锚点的中心位置
                    val leftMargin = leftDeviation + anchorView.getMeasuredWidth() / 2 -  showArrowLinLay.getMeasuredWidth() / 2 + guideInfo.xOffsetArrow
                    changeArrowImgMarginLeft(showArrowLinLay, leftMargin)
                } else {
                    changeArrowImgCenterHorizontal(showArrowLinLay, guideInfo.xOffsetArrow)
                }
            }
        }
        // The entry's offsets are applied after alignment, so they move the tip and its arrow
        // together.
        uiGuideAnchorViewLocation[0] += guideInfo.xOffset
        uiGuideAnchorViewLocation[1] += guideInfo.yOffset
        guideView.setTranslationX(uiGuideAnchorViewLocation[0].toFloat())
        guideView.setTranslationY(uiGuideAnchorViewLocation[1].toFloat())

        //设置相对位置，否则会出现偏移错误
        val parentLocation = IntArray(2)
        parentView.getLocationInWindow(parentLocation)
        // For example, y 1600 with the parent at window y 200 gives translationY 1400.
        guideView.setTranslationX(guideView.getTranslationX() -  parentLocation[0])
        guideView.setTranslationY(guideView.getTranslationY() - parentLocation[1])
        // Logs the window coordinates, taken before the parent's location is subtracted.
        log("guideLayoutLocation2=====>${uiGuideAnchorViewLocation.contentToString()}" )
    }

    /**
     * @param arrowLinear          改变LinearLayout的左边距
     * @param centerHorizontalMargin 箭头的左边距
     */
    private fun changeArrowImgMarginLeft(arrowLinear: LinearLayout, centerHorizontalMargin: Int) {
        // The cast throws ClassCastException unless the arrow container's params are LinearLayout
        // params. The margin is written into the existing params object.
        val arrowParams = arrowLinear.getLayoutParams() as LinearLayout.LayoutParams
        arrowParams.leftMargin = centerHorizontalMargin
    }

    /**
     * @param arrowLinear          改变LinearLayout的左边距
     * @param centerHorizontalMargin 箭头的偏移值
     */
    private fun changeArrowImgCenterHorizontal(
        arrowLinear: LinearLayout,
        centerHorizontalMargin: Int
    ) {
        // Same as changeArrowImgMarginLeft: the offset is used directly as the left margin.
        val arrowParams = arrowLinear.getLayoutParams() as LinearLayout.LayoutParams
       arrowParams.leftMargin = centerHorizontalMargin
    }

    fun reset() {}
    fun log(msg: String) {
        L.v("UIGuideManager2", ">>> $msg")
    }

    /**
     * The JVM creates INSTANCE, and with it the single manager, on the first use of Singleton.
     */
    private enum class Singleton {
        INSTANCE;

        val guideManager = UIGuideManager2()

    }

    companion object {
        /**
         * JvmStatic lets Java call UIGuideManager2.getInstance() without going through Companion.
         */
        @JvmStatic
        fun getInstance() = Singleton.INSTANCE.guideManager
    }
}
