/*
 * Singleton that runs step-by-step tooltip guides for named groups. registerConfig supplies each
 * group's steps, start or showByGroup loads one group into guideList, and showNext publishes each
 * step on UIGuideBus as a UIGuideEvent. A layout that gets the event calls showIfNeed, which adds
 * a tip view in an application panel window placed over the anchor by changeTipLocation. The tip
 * goes away after 3000 ms or on a touch down, and the next step is then shown; after the last step
 * the group gets a stopped flag in BaseSP under a key built from group code, userId and userType.
 * Index, group, window and tip state are shared by all these calls, so userId and userType should
 * be set before flags are read, and nothing appears until start has run.
 */
package com.wellatra.xcrm.common.view.uiguide

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.util.ViewUtils
import com.wellatra.library.groups.html.Html
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.uiguide.view.IUIGuideLayout
import java.lang.ref.WeakReference
import java.util.Arrays

class UIGuideManager private constructor() {

    /**
     * getInstance always returns the one instance held by the enum Singleton.
     */
    companion object {
        @JvmStatic
        fun getInstance(): UIGuideManager {
            return Singleton.INSTANCE.guideManager
        }

        /**
         * getStoreKey fills this with group code, userId and userType in that order, e.g. "home",
         * "42", "1" gives "userGuideGroup_home_42_1".
         */
        const val KEY_USER_GUIDE_GROUP = "userGuideGroup_%s_%s_%s"
        /**
         * guideStatus starts at -1, which is neither STATUS_START nor STATUS_END.
         */
        const val STATUS_START = 0
        const val STATUS_END = 2
    }

    /**
     * UIGuide事件监听
     */
    interface OnEventListener {
        fun stop(groupCode: String)
    }

    /**
     * Called from stopByGroup only when a started, not yet stopped group gets stopped.
     */
    var onEventListener: OnEventListener? = null

    private enum class Singleton {
        INSTANCE;
        val guideManager = UIGuideManager()
    }

    //新手指引高度间距偏移
    private var heightOffset = 0

    fun getHeightOffset() = heightOffset

    fun setHeightOffset(heightOffset: Int) {
        this.heightOffset = heightOffset
    }

    /**
     * The block receives the events that showNext posts; the returned disposable comes from the
     * bus.
     */
    fun registerEvent(eventCode: String, block: ((evt: UIGuideEvent) -> Unit)): UIGuideDisposable {
        return UIGuideBus.getInstance().registerEvent(eventCode, block)
    }

    /**
     * Second config map, filled by registerConfigV2 and read through guideConfigMapV2; the guide
     * flow in this class only uses guideConfigMap.
     */
    private val mutableGuideConfigMapV2
            = mutableMapOf<String, ArrayList<UIGuideInfo>>()

    internal val guideConfigMapV2 get() = mutableGuideConfigMapV2

    /**
     * 注册群组code指引对应的UIGuideInfo
     * @param guideConfigMap 注册群组code指引
     */
    fun registerConfig(guideConfigMap: Map<String, ArrayList<UIGuideInfo>>) {
        // Replaces the whole map, so isAllStop only checks groups from the latest registration.
        this.guideConfigMap.clear()
        this.guideConfigMap.putAll(guideConfigMap)
    }

    fun registerConfigV2(guideConfigMap: Map<String, ArrayList<UIGuideInfo>>) {
        this.mutableGuideConfigMapV2.clear()
        this.mutableGuideConfigMapV2.putAll(guideConfigMap)
    }

    private val guideConfigMap = mutableMapOf<String, ArrayList<UIGuideInfo>>()
    /**
     * guideList holds the current group's steps; currIndex points into it and is -1 before the
     * first showNext.
     */
    private val guideList = arrayListOf<UIGuideInfo>()
    private var currIndex = -1
    private var guideStatus = -1
    private var currGroupCode = ""
    var userId = ""
    var userType = ""

    fun isStart() = guideStatus == STATUS_START
    fun isEnd() = guideStatus == STATUS_END

    private fun getStoreKey(groupCode: String): String {
        val key = String.format(KEY_USER_GUIDE_GROUP, groupCode, userId, userType)
        log("getStoreKey=====>$key")
        return key
    }

    private val sp by lazy { BaseSP() }

    /**
     * 某个群组指引code是否不显示
     * @param groupCode 群组code
     * @return true 表示不显示，false 显示
     */
    fun isStopByGroup(groupCode: String): Boolean {
        // With any identity part empty no flag is read and the group counts as not stopped.
        if (groupCode.isEmpty() || userId.isEmpty() || userType.isEmpty()) {
            log("isStopByGroup code null======> groupCode: $groupCode  userId: $userId  userType: $userType")
            return false
        }
        // "1" means stopped; a missing key reads as "0", so the guide is shown.
        return sp.getString(getStoreKey(groupCode), "0") == "1"
    }

    /**
     * 所有群组指引是否都不显示
     * @return true 都不显示，false 还必须有一个群组指引需要显示
     */
    fun isAllStop(): Boolean {
        // Returns true when no groups are registered.
        guideConfigMap.keys.forEach {
            if (!isStopByGroup(it)) {
                return false
            }
        }
        return true
    }

    fun start() {
        log("start=========> guideStatus: $guideStatus")
        // A second start is a no-op. Otherwise it shows currGroupCode, which may have been saved
        // by a showByGroup call made before start; after reset it is "", which normally has no
        // config, so nothing shows.
        if (guideStatus == STATUS_START) {
            return
        }
        guideStatus = STATUS_START
        showByGroup(currGroupCode)
    }

    private fun endAll() {
        guideStatus = STATUS_END
        restoreGuide()
    }

    fun reset() {
        // endAll sets STATUS_END, then status goes back to -1, so neither isStart nor isEnd holds
        // until start is called again.
        endAll()
        guideStatus = -1
        currGroupCode = ""
        userId = ""
        userType = ""
        UIGuideBus.getInstance().release()
    }

    private fun restoreGuide() {
        // The view is removed first, because removeCurrGuideView also cancels the pending
        // auto-dismiss.
        removeCurrGuideView()
        currIndex = -1
        guideList.clear()
    }

    /**
     * 停止某个群组指引
     * @param groupCode 群组code
     */
    fun stopByGroup(groupCode: String) {
        val stopByGroup = isStopByGroup(groupCode)
        // Acts only while started and only if the flag is not yet stored, so the listener fires
        // once per stored flag.
        if (isStart() && !stopByGroup) {
            log("stopByGroup=========>currGroupCode: $currGroupCode  groupCode: $groupCode")
            // Stopping another group only stores its flag and leaves the visible tip as it is.
            if (currGroupCode == groupCode) {
                restoreGuide()
            }
            sp.store(getStoreKey(groupCode), "1")
            // Once every registered group is stopped, endAll sets STATUS_END and later showByGroup
            // calls show nothing.
            if (Companion.getInstance().isAllStop()) {
                endAll()
            }
            onEventListener?.stop(groupCode)
        }
    }

    /**
     * 强制停止某个群组指引
     * @param groupCode 群组code
     */
    fun forceStopByGroup(groupCode: String) {
        // Stores the flag with no status check, no view removal and no listener call.
        sp.store(getStoreKey(groupCode), "1")
    }

    /**
     * 显示某个群组指引
     * @param groupCode 群组code
     */
    fun showByGroup(groupCode: String) {
        val stopByGroup = isStopByGroup(groupCode)
        log("showByGroup=========>groupCode: $groupCode   isStopByGroup: $stopByGroup")
        if (stopByGroup) {
            return
        }
        // Set before the isStart check, so a later start() shows this group.
        currGroupCode = groupCode
        restoreGuide()
        if (!isStart()) {
            return
        }
        val list = guideConfigMap[currGroupCode]
        if (list.isNullOrEmpty()) {
            return
        }
        // map returns the same UIGuideInfo objects held in guideConfigMap and stamps groupCode on
        // them, so the config entries change too.
        guideList.addAll(list.map {
            it.groupCode = groupCode
            it
        })
        showNext()
    }

    /**
     * 显示下一个指引
     */
    fun showNext() {
        // Pre-increment: the first call uses index 0. With two steps, the third call gets index 2
        // >= 2 and stops the group.
        if (++currIndex >= guideList.size) {
            //当前群组指引全部展示完成，停止该群组
            stopByGroup(currGroupCode)
            return
        }
        val uiGuideInfo = guideList[currIndex]
        log("showNext======>groupCode: ${uiGuideInfo.groupCode}   uniqueIdentify: ${uiGuideInfo.uniqueIdentify}")
        // Bus subscribers get the step; the layout that owns the matching view should answer
        // through showIfNeed.
        UIGuideBus.getInstance().onNext(UIGuideEvent(uiGuideInfo))
    }

    /**
     * 展示群组指引
     * @param guideInfo UIGuide配置
     * @param guideLayout IUIGuideLayout框架
     * @return true 该信息的指引已经匹配到自身View
     */
    fun showIfNeed(guideInfo: UIGuideInfo, guideLayout: IUIGuideLayout): Boolean {
        // Prefix match: a layout "btn_save_1" matches an info "btn_save". True means the step was
        // claimed, even when nothing is added below.
        if (currGroupCode == guideInfo.groupCode
            && guideInfo.groupCode == guideLayout.groupCode
            && guideLayout.uniqueIdentify.startsWith(guideInfo.uniqueIdentify)
            && guideLayout is View
        ) {
            if (isStopByGroup(currGroupCode)) {
                return true
            }
            //防止重复添加view
            if (currGuideInfo?.uniqueIdentify == guideLayout.uniqueIdentify) {
                return true
            }
            addGuideView(guideInfo, guideLayout)
            return true
        }
        return false
    }

    fun showByGroupV2(groupCode: String, parentView: ViewGroup) =
        UIGuideManager2.getInstance().showByGroup(groupCode, parentView)

    fun showIfNeedV2(guideInfo: UIGuideInfo, guideLayout: IUIGuideLayout) =
        UIGuideManager2.getInstance().showIfNeed(guideInfo, guideLayout)

    fun stopByGroupV2(
        groupCode: String,
        parentView: ViewGroup
    ) = UIGuideManager2.getInstance().stopByGroup(groupCode, parentView)

    private var currWindowManager: WindowManager? = null
    private var currTipViewLayout: View? = null
    private var currGuideInfo: UIGuideInfo? = null
    private var anchorViewWeak: WeakReference<View>? = null

    /**
     * Repositions the current tip; unlike the prefix test in showIfNeed, this needs full equality
     * of uniqueIdentify.
     */
    internal fun updateLocation(guideLayout: IUIGuideLayout): Boolean {
        if (guideLayout.groupCode == currGroupCode
            && guideLayout is View
            && currTipViewLayout != null
            && currGuideInfo?.groupCode == guideLayout.groupCode
            && currGuideInfo?.uniqueIdentify == guideLayout.uniqueIdentify
        ) {
            if (isStopByGroup(currGroupCode)) {
                return true
            }
            changeTipLocation(guideLayout, currTipViewLayout!!, currGuideInfo!!)
            return true
        }
        return false
    }

    /**
     * 更新某个群组的指引位置
     * @param groupCode 群组code
     */
    fun updateLocationByGroupCode(groupCode: String): Boolean {
        // The anchor is held weakly; returns false if it was collected or no tip is shown.
        val anchorView = anchorViewWeak?.get()
        if (currTipViewLayout != null && currGuideInfo?.groupCode == groupCode && anchorView != null) {
            if (isStopByGroup(currGroupCode)) {
                return true
            }
            changeTipLocation(anchorView, currTipViewLayout!!, currGuideInfo!!)
            return true
        }
        return false
    }

    private fun removeCurrGuideView() {
        currWindowManager?.let {
            // Cancel the pending auto-dismiss first, or it would remove the view and advance a
            // second time.
            currTipViewLayout?.removeCallbacks(dismissCurrGuideRunnable)
            try {
                // Exceptions are ignored, e.g. when an earlier addView had failed and the view is
                // not attached.
                it.removeViewImmediate(currTipViewLayout)
            } catch (e: Exception) {
            }
        }
        currWindowManager = null
        currTipViewLayout = null
        currGuideInfo = null
        anchorViewWeak = null
    }

    /**
     * Auto-dismiss, posted with a 3000 ms delay in addGuideView; it removes the tip and moves on.
     */
    private var dismissCurrGuideRunnable = Runnable {
        removeCurrGuideView()

        showNext()
    }

    private fun addGuideView(guideInfo: UIGuideInfo, anchorView: View) {
        // createGuideView sets currTipViewLayout and currGuideInfo, which the next line reads, so
        // the order matters.
        removeCurrGuideView()
        val context = anchorView.context
        createGuideView(context, guideInfo)
        // Position is set as a translation of tipLinLay inside a full-width window placed at 0,0,
        // so it is computed before the window is added.
        changeTipLocation(anchorView, currTipViewLayout!!, guideInfo)
        anchorViewWeak = WeakReference(anchorView)

        val mLayoutParams = WindowManager.LayoutParams()
        mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Height is the real screen height plus heightOffset; changeTipLocation uses the same
        // total to test whether the tip fits below.
        mLayoutParams.height = calViewTotalHeight()
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        mLayoutParams.gravity = calWindowGravity(guideInfo)
        mLayoutParams.windowAnimations = 0
        mLayoutParams.packageName = context.packageName
        mLayoutParams.format = PixelFormat.TRANSLUCENT
        mLayoutParams.flags =
            mLayoutParams.flags or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                    // FLAG_NOT_FOCUSABLE leaves key input with the app's own window.
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        mLayoutParams.x = 0
        mLayoutParams.y = 0

        currWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        currWindowManager?.apply {
            try {
                addView(currTipViewLayout, mLayoutParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Posted on the tip view, so removeCurrGuideView can cancel it through removeCallbacks.
        currTipViewLayout?.postDelayed(dismissCurrGuideRunnable, 3000L)
    }

    private fun calViewTotalHeight(): Int {
        return DensityUtil.getScreenHeightRealOfNavigationBar() + heightOffset
    }

    /**
     * Always LEFT|TOP whatever the info holds, which together with x = y = 0 puts the window
     * origin at the top left.
     */
    private fun calWindowGravity(guideInfo: UIGuideInfo): Int {
        return Gravity.LEFT or Gravity.TOP
    }

    private fun createGuideView(context: Context, guideInfo: UIGuideInfo) {
        val tipViewLayout = LayoutInflater.from(context)
            .inflate(R.layout.uis_guide_tip, null)

        val tipTxtView = tipViewLayout.findViewById<TextView>(R.id.tipTxtView)
        tipTxtView.text = Html.fromHtml(guideInfo.tipTxt, false)

        // Any touch down on the tip window removes the tip and advances; returning false does not
        // consume the event.
        tipViewLayout.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                removeCurrGuideView()
                showNext()
            }
            return@setOnTouchListener false
        }

        currTipViewLayout = tipViewLayout
        currGuideInfo = guideInfo
    }

    private fun changeTipLocation(anchorView: View, tipViewLayout: View, guideInfo: UIGuideInfo) {
        val tipLinLay = tipViewLayout.findViewById<LinearLayout>(R.id.tipLinLay)
        val upArrowImgView = tipViewLayout.findViewById<ImageView>(R.id.upArrowImgView)
        val downArrowImgView = tipViewLayout.findViewById<ImageView>(R.id.downArrowImgView)
        var targetImgView = upArrowImgView

        val guideLayoutLocation = intArrayOf(0, 0)
        val intArray = intArrayOf(0, 0)
        anchorView.getLocationInWindow(intArray)
        guideLayoutLocation[0] = intArray[0]
        guideLayoutLocation[1] = intArray[1]

        // The arrow that does not apply is hidden: with TOP the tip sits above the anchor, so the
        // up arrow goes.
        when (guideInfo.gravity.and(Gravity.VERTICAL_GRAVITY_MASK)) {
            Gravity.TOP -> {
                upArrowImgView.visibility = View.GONE
            }
            Gravity.BOTTOM -> {
                downArrowImgView.visibility = View.GONE
            }
        }

        // Measured only when it has no height yet, so sizes are known before layout.
        if (tipLinLay.measuredHeight <= 0) {
            ViewUtils.measureView(tipLinLay)
        }
        if (guideInfo.gravity.and(Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            //在view顶部展示
            guideLayoutLocation[1] = guideLayoutLocation[1] - tipLinLay.measuredHeight
            targetImgView = downArrowImgView
        } else {
            // Example: anchor y 1800, anchor height 100, tip 200, total 1920; 2100 > 1920, so the
            // tip flips above with y = 1800 - 200 = 1600 and a down arrow, re-measured because the
            // arrow changed.
            if (guideLayoutLocation[1] + anchorView.measuredHeight + tipLinLay.measuredHeight <= calViewTotalHeight()) {
                guideLayoutLocation[1] = guideLayoutLocation[1] + anchorView.measuredHeight
            } else {
                //不够高度显示
                upArrowImgView.visibility = View.GONE
                targetImgView = downArrowImgView
                downArrowImgView.visibility = View.VISIBLE
                ViewUtils.measureView(tipLinLay)
                guideLayoutLocation[1] = guideLayoutLocation[1] - tipLinLay.measuredHeight
            }
        }
        when (guideInfo.gravity.and(Gravity.HORIZONTAL_GRAVITY_MASK)) {
            Gravity.LEFT -> {
                // Tip left edge stays at the anchor's; the arrow goes under the anchor center,
                // e.g. anchor 200, arrow 20, offset 0 gives margin 90.
                if (tipLinLay.measuredWidth > anchorView.measuredWidth) {
                    val leftMargin = anchorView.measuredWidth / 2 - targetImgView.measuredWidth / 2 + guideInfo.xOffsetArrow
                    changeArrowImgMarginLeft(targetImgView, leftMargin)
                } else {
                    changeArrowImgCenterHorizontal(targetImgView, guideInfo.xOffsetArrow)
                }
            }
            Gravity.RIGHT -> {
                // Aligns right edges: tip 300, anchor 200 moves x by -100 and the arrow margin is
                // 100 + 100 - 10 = 190. A narrower tip gives a negative value and moves right.
                val temRightOutWidth = tipLinLay.measuredWidth - anchorView.measuredWidth
                guideLayoutLocation[0] = guideLayoutLocation[0] - temRightOutWidth
                if (temRightOutWidth > 0) {
                    val leftMargin = temRightOutWidth + anchorView.measuredWidth / 2 - targetImgView.measuredWidth / 2 + guideInfo.xOffsetArrow
                    changeArrowImgMarginLeft(targetImgView, leftMargin)
                } else {
                    //提示框窄于目标控件
                    changeArrowImgCenterHorizontal(targetImgView, guideInfo.xOffsetArrow)
                }
            }
            Gravity.CENTER_HORIZONTAL -> {
                // Centers the tip on the screen width and ignores the anchor's x.
                guideLayoutLocation[0] = (DensityUtil.getScreenWidth() - tipLinLay.measuredWidth) / 2
                changeArrowImgCenterHorizontal(targetImgView, guideInfo.xOffsetArrow)
            }
        }
        // User offsets are added last, after every gravity branch.
        guideLayoutLocation[0] += guideInfo.xOffset
        guideLayoutLocation[1] += guideInfo.yOffset
        tipLinLay.translationX = guideLayoutLocation[0].toFloat()
        tipLinLay.translationY = guideLayoutLocation[1].toFloat()
        log("guideLayoutLocation=====>${Arrays.toString(guideLayoutLocation)}")
    }

    private fun changeArrowImgMarginLeft(imgView: ImageView, leftMargin: Int) {
        // The arrow's parent must be a LinearLayout, or this cast throws.
        val layoutParams = imgView.layoutParams as LinearLayout.LayoutParams
        layoutParams.leftMargin = leftMargin
    }

    private fun changeArrowImgCenterHorizontal(imgView: ImageView, xOffsetArrow: Int) {
        val layoutParams = imgView.layoutParams as LinearLayout.LayoutParams
        layoutParams.leftMargin = xOffsetArrow
        // With center gravity, leftMargin shifts the arrow away from the center by xOffsetArrow.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * Verbose log under the tag "UIGuideManager".
     */
    fun log(msg: String) {
        L.v("UIGuideManager", ">>> $msg")
    }

}
