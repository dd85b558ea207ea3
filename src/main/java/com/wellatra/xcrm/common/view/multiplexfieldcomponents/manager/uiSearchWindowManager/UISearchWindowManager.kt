/*
 * Manages one floating search-result panel that is added straight to the WindowManager just below
 * an anchor view and shows either a list of company matches or an empty state. When no window
 * exists, showIfNeed builds one through createGuideView, changeLocation and addView; otherwise it
 * only swaps the title and list contents in place. translationViewX/Y hold the position, and
 * getListHeight reads them to clip the panel's height. removeCurrGuideView clears every window
 * reference, so the next showIfNeed rebuilds from scratch, while setSearchText debounces typed
 * input before asking the view model to search.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.manager.uiSearchWindowManager

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.html.Html
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.SearchResultListener
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.manager.uiSearchWindowManager.vo.UISearchWindowInfo
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewmodel.FieldComponentViewModel
import com.wellatra.xcrm.model.client.CompanyBusinessCheckInfoVo
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

/**
 * The constructor is private and getInstance hands out the enum-held object, so every caller
 * shares this single set of window state.
 */
class UISearchWindowManager private constructor() {

    /**
     * These three are non-null together only while a window is attached; showIfNeed checks the
     * window manager and layout to choose between rebuilding and refreshing.
     */
    private var currSearchInfo: UISearchWindowInfo? = null
    private var currWindowManager: WindowManager? = null
    private var currSearchWindowLayout: View? = null

    private var itemClickListener: OnItemClickListener? = null

    private var searchWindowLayout: View? = null
    private var emptyState: LinearLayout? = null
    private var messageCountTvList: ListView? = null
    private var messageCountTv: TextView? = null
    private var depthQueryContent: TextView? = null
    /**
     * These are offsets of the anchor's bottom-left corner in window coordinates, used as the
     * window's x/y and as the top edge when clipping height.
     */
    private var translationViewX: Int = 0
    private var translationViewY: Int = 0
    /**
     * Weak, so the panel does not keep the anchor's view tree alive after it is gone.
     */
    private var anchorViewWeak: WeakReference<View>? = null
    /**
     * This is the last scheduled debounce task, cancelled when newer text arrives.
     */
    private var timer: TimerTask? = null
    private var outSideDismiss: Boolean = false

    private var adapter: CompanyMessageAdapter? = null
    private var bgSearchShadowBottom: View? = null

    private var companyBusiness: List<CompanyBusinessCheckInfoVo>? = null

    /**
     * It starts at -1, so isShow is false both before the first show and after removal.
     */
    private var showStatus: Int = -1

    companion object {
        const val STATUS_SHOW = 0
        const val STATUS_HIDE = 1
        /**
         * Debounce delay in milliseconds.
         */
        private const val delayeTime = 1000L

        @JvmStatic
        fun getInstance() = Singleton.INSTANCE.searchWindow

        /**
         * setSearchText bumps this for every accepted input, and a task sends its request only if
         * its captured value still equals it.
         */
        internal var postflag = 1
    }

    /**
     * companyBusiness is set first because createGuideView reads it to choose list or empty state.
     * The refresh branch reuses the adapter and scrolls to the top, but it does not move the
     * window; updateLayout does that.
     */
    fun showIfNeed(searchInfo: UISearchWindowInfo, guideLayout: View, itemClickListener: OnItemClickListener? = null, outSideDismiss: Boolean) {
        companyBusiness = searchInfo.companyInfos
        this.itemClickListener = itemClickListener
        this.outSideDismiss = outSideDismiss
        if (currWindowManager == null || currSearchWindowLayout == null) {
            addGuideView(searchInfo, guideLayout)
        } else {
            currSearchInfo = searchInfo
            if (searchInfo.companyInfos.isNullOrEmpty()) {
                messageCountTvList?.visibility = View.GONE
                messageCountTv?.text = Html.fromHtml(searchInfo.title, false)
                emptyState?.visibility = View.VISIBLE
            } else {
                messageCountTvList?.visibility = View.VISIBLE
                messageCountTv?.visibility=View.VISIBLE
                emptyState?.visibility = View.GONE
                adapter?.refreshInfos(searchInfo.companyInfos)
                messageCountTvList?.smoothScrollToPosition(0)
                messageCountTv?.text = Html.fromHtml(searchInfo.title, false)
            }
        }
    }

    private fun getLocalVisibleRect(context: Context, view: View, offsetY: Int): Boolean {
        val location = intArrayOf(0, 0)
        location[1] = location[1] + DensityUtil.dp2px(offsetY.toFloat())
        view.getLocationInWindow(location)

        return location[1] > 0
    }

    private fun addGuideView(searchInfo: UISearchWindowInfo, anchorView: View) {
        val context = anchorView.context
        // Passing false drops any old window without calling onDismissListener, since it is being
        // replaced rather than dismissed.
        removeCurrGuideView(false)
        createGuideView(context, searchInfo)
        // This must run before lp.x/lp.y are read because it fills translationViewX/Y; the new
        // layout has no WindowManager params yet, so only the fields change here.
        changeLocation(anchorView)
        anchorViewWeak = WeakReference(anchorView)
        val lp = WindowManager.LayoutParams()
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The height is computed after changeLocation so the clip uses the new Y.
        lp.height = getListHeight(context)
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        lp.gravity = calWindowGravity(searchInfo)
        lp.windowAnimations = 0
        lp.packageName = context.packageName
        lp.format = PixelFormat.TRANSLUCENT
        // Outside touches arrive as ACTION_OUTSIDE for the touch listener and still pass to the
        // windows beneath. Because the panel never takes focus, the keyboard stays with the input
        // field.
        lp.flags = (WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        lp.x = translationViewX
        lp.y = translationViewY
        // This replaces the 0 set above.
        lp.windowAnimations = R.style.search_window_style
        currWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // A failed addView is only printed, and showStatus still becomes STATUS_SHOW.
        try {
            currWindowManager?.addView(currSearchWindowLayout, lp)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        showStatus = STATUS_SHOW
    }

    private fun changeLocation(anchorView: View) {
        // A detached anchor has no valid window location, so the previous offsets are kept.
        if (!anchorView.isAttachedToWindow) {
            return
        }
        val currSearchWindowLayout: View? = currSearchWindowLayout
        if (currSearchWindowLayout != null) {
            val temp = IntArray(2)
            anchorView.getLocationInWindow(temp)
            val location = intArrayOf(0, 0)
            location[0] = temp[0]
            location[1] = temp[1]
            // For example, an anchor at (0, 200) with measured height 48 gives y = 248, so the
            // panel's top sits right under the anchor.
            location[1] += anchorView.measuredHeight
            translationViewX = location[0]
            translationViewY = location[1]
            // The layout holds WindowManager.LayoutParams only after addView, so this update
            // applies only to an attached window.
            val params =
                    currSearchWindowLayout.layoutParams as? WindowManager.LayoutParams
            if (params != null) {
                params.x = location[0]
                params.y = location[1]
                params.height =
                        getListHeight(currSearchWindowLayout.context)
                currWindowManager?.updateViewLayout(currSearchWindowLayout, params)
            }
        }
    }

    /**
     * It looks up the platform's status bar height dimension by name and returns it in pixels.
     */
    private fun getStatusBarHeight(anchorView: View): Int {
        val resources = anchorView.context.resources
        val resourceId =
                resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }

    private fun createGuideView(context: Context, searchInfo: UISearchWindowInfo) {
        // It is inflated with no parent, so its root gets its layout params from the WindowManager
        // params passed to addView.
        searchWindowLayout = LayoutInflater.from(context).inflate(
                R.layout.uis_search_window_layout, null)
        searchWindowLayout?.apply {
            messageCountTv = findViewById(R.id.messageCountTv)
            messageCountTvList = findViewById(R.id.messageCountTvList)
            emptyState = findViewById(R.id.emptyState)
            bgSearchShadowBottom = findViewById(R.id.bgSearchShadowBottom)
            depthQueryContent = findViewById(R.id.depthQueryContent)
            depthQueryContent?.text = Html.fromHtml("没有想要的企业？试试 <strong><font color=\"#4F7AFD\">深度查询</font></strong>", false)
            // This reads companyBusiness, which showIfNeed assigned, rather than searchInfo.
            if (companyBusiness.isNullOrEmpty()) {
                messageCountTvList?.visibility = View.GONE
                emptyState?.visibility = View.VISIBLE
            } else {
                messageCountTvList?.visibility = View.VISIBLE
                emptyState?.visibility = View.GONE
            }
            depthQueryContent?.setOnClickListener {
                // currSearchInfo is read at click time, so it reflects the latest refresh from
                // showIfNeed.
                itemClickListener?.onIsDepthQuery(currSearchInfo?.input)
            }
            messageCountTv?.text = Html.fromHtml(searchInfo.title, false)
            adapter = CompanyMessageAdapter(context,searchInfo.companyInfos)
            adapter?.apply {
                setOnItemClickListener(object : CompanyMessageAdapter.OnItemClickListener {
                    override fun onItemClick(index: Int, companyBusinessCheckInfoVo: CompanyBusinessCheckInfoVo) {
                        itemClickListener?.onItemClick(index, companyBusinessCheckInfoVo)
                        // After the selection is forwarded, the window is removed with the default
                        // flag, so onDismissListener also fires.
                        removeCurrGuideView()
                    }
                })
                messageCountTvList?.adapter = adapter
                notifyDataSetChanged()
            }
            // It returns false so events still reach the child views. On ACTION_OUTSIDE the panel
            // is removed when rawY is positive or outSideDismiss is true, so a false flag still
            // allows dismissal by outside touches with positive rawY.
            setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        Log.e("ACTION_DOWN", "ACTION_DOWN")
                    }
                    MotionEvent.ACTION_OUTSIDE -> {
                        Log.e("ACTION_OUTSIDE", "ACTION_OUTSIDE")
                        if (event.rawY > 0 || outSideDismiss) {
                            removeCurrGuideView()
                        }
                    }
                }
                false
            }
            currSearchWindowLayout = searchWindowLayout
            currSearchInfo = searchInfo
        }
    }

    /**
     * This re-runs positioning against the stored anchor, for example after the anchor moved in a
     * relayout.
     */
    fun updateLayout() {
        val anchorViewWeak = anchorViewWeak
        if (anchorViewWeak != null) {
            changeLocation(anchorViewWeak.get()!!)
        }
    }

    /**
     * 设置 listview的高度
     */
    private fun getListHeight(context: Context): Int {
        // The default height is 357dp, kept when it fits below translationViewY.
        var listHeight: Int = DensityUtil.dp2px(357F)
        val r = Rect()
        if (context !is Activity) {
            // A non-Activity context cannot supply the visible display frame, so the full height
            // and the bottom shadow are kept.
            bgSearchShadowBottom?.visibility = View.VISIBLE
            return listHeight
        }
        context.window.decorView.getWindowVisibleDisplayFrame(r)
        // For example, with the visible frame bottom at 1800, Y at 1600 and a default of 1000px,
        // 2600 > 1800 gives a height of 200 and hides the shadow.
        listHeight = if (translationViewY + listHeight > r.bottom) {
            bgSearchShadowBottom?.visibility = View.GONE
            r.bottom - translationViewY
        } else {
            bgSearchShadowBottom?.visibility = View.VISIBLE
            listHeight
        }
        return listHeight
    }

    /**
     * isListener 是否需要回调关闭监听
     */
    fun removeCurrGuideView(isListener: Boolean = true) {
        if (isListener) {
            itemClickListener?.onDismissListener()
        }
        // removeViewImmediate detaches synchronously, and its exceptions are swallowed so the
        // state below is always reset.
        if (currWindowManager != null && currSearchWindowLayout != null) {
            try {
                currWindowManager?.removeViewImmediate(currSearchWindowLayout)
            } catch (ignored: Exception) {
            }
        }
        currWindowManager = null
        currSearchWindowLayout = null
        currSearchInfo = null
        anchorViewWeak = null
        showStatus = STATUS_HIDE
    }

    /**
     * An enum singleton is created once, on first access, with JVM class initialization providing
     * thread safety.
     */
    private enum class Singleton {
        INSTANCE;

        val searchWindow = UISearchWindowManager()
    }

    /**
     * 设置字段
     */
    fun setSearchText(context: Context, toString: String, listener: SearchResultListener) {
        // Single-character input is ignored and does not cancel a pending task.
        if (toString.length > 1) {
            var tempflag: Int = ++postflag
            if (timer != null) {
                if (timer != null) {
                    timer?.cancel()
                }
            }
            // Each accepted call starts a new Timer, so the task's run executes on that timer's
            // thread.
            val timer2 = Timer()

            var timeTask = object : TimerTask() {
                override fun run() {
                    // For example, typing "ab" then "abc" within a second sets postflag to 2 then
                    // 3; the first task sees 2 != 3 and skips, and only "abc" is requested.
                    if (tempflag == postflag) {
                        //当延时时间内没有变化时才开始请求接口
                        ViewModelProviders.of((context as AppCompatActivity))
                                .get(FieldComponentViewModel::class.java)
                                .requestBusinessCirclesSearch(toString,listener)
                    }
                }
            }
            timer2.schedule(timeTask, delayeTime)
            // Only the task is kept, so the next call can cancel it.
            timer = timeTask
        }
    }

    /**
     * 设置点击事件的监听
     */
    interface OnItemClickListener {
        fun onItemClick(index: Int, infoVo: CompanyBusinessCheckInfoVo)
        fun onDismissListener()
        /**
         * This receives the current search info's input, which may be null.
         */
        fun onIsDepthQuery(input: String?)
    }

    /**
     * Each row shows a company name rendered as HTML, and a click reports the row index and item
     * to the listener the manager sets.
     */
    private class CompanyMessageAdapter(private val mContext: Context, list: List<CompanyBusinessCheckInfoVo>) : BaseAdapter() {

        private var list: List<CompanyBusinessCheckInfoVo> = list
        /**
         * Only setMaxCount writes this; getCount reports the list size.
         */
        private var count = 0

        fun refreshInfos(infos: List<CompanyBusinessCheckInfoVo>) {
            // The list reference is replaced rather than copied, then the ListView is told to
            // rebind.
            list = infos
            notifyDataSetChanged()
        }

        fun setMaxCount(count: Int) {
            this.count = count
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(i: Int): CompanyBusinessCheckInfoVo {
            return list[i]
        }

        override fun getItemId(i: Int): Long {
            // Every row reports id 0.
            return 0
        }

        /**
         * Rows are recycled through the tag holder, but the TextView is looked up again and the
         * click listener reassigned on every bind, so each click captures the current position.
         */
        override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View? {
            var view = view
            val holder: ViewHolder
            if (view == null) {
                view =
                    LayoutInflater.from(mContext).inflate(R.layout.item_multiplex_sreach, viewGroup, false)
                holder = ViewHolder()
                view?.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }
            holder.filterContent = view?.findViewById(R.id.sreachContent)
            holder.filterContent?.text = Html.fromHtml(list[i].companyName, false)
            view?.setOnClickListener {
                onItemClickListener?.onItemClick(i, list[i])
            }

            return view
        }

        private var onItemClickListener: OnItemClickListener? = null

        fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
            this.onItemClickListener = onItemClickListener
        }

        interface OnItemClickListener {
            fun onItemClick(index: Int, companyBusinessCheckInfoVo: CompanyBusinessCheckInfoVo)
        }

        inner class ViewHolder {
            var filterContent: TextView? = null
            var filterContentRootView: LinearLayout? = null

        }
    }

    /**
     * It is true from addGuideView until removeCurrGuideView runs.
     */
    val isShow: Boolean
        get() = showStatus == STATUS_SHOW

    /**
     * It always returns TOP whatever searchInfo holds, so lp.y counts down from the top of the
     * screen.
     */
    private fun calWindowGravity(searchInfo: UISearchWindowInfo): Int {
        return Gravity.TOP
    }
}
