/*
 * Drives one tab of a home news feed. It reads the tab's category and index from the fragment
 * arguments, shows a loading animation, and asks the view model for the recommended-news switch,
 * whose answer builds the list and starts the first load. Refresh and load-more requests go
 * through the view model, and their results come back through setHotInfo, setMorningPaper and
 * setUpdateNewsNum. These share paging state: a null lastPublishTime marks the next page as a
 * first page, and refreshTime keeps the server time of the last first page. Event-bus
 * subscriptions let the home screen scroll this tab to the top, refresh it or count new items.
 */
package com.wellatra.xcrm.modules.home.presenter

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.DateUtil
import com.wellatra.library.groups.uis.RoundView
import com.wellatra.library.groups.uis.carousel.CarouselView
import com.wellatra.library.groups.uis.recyclerview.refresh.IOnRefreshListener
import com.wellatra.library.groups.uis.util.RecyclerViewUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.model.HotCategory
import com.wellatra.xcrm.model.HotSpotInfo
import com.wellatra.xcrm.model.MorningPaper
import com.wellatra.xcrm.model.UpdateNewsResponse
import com.wellatra.xcrm.model.base.BaseResponseV2Model
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.home.adapter.HomeAdapter
import com.wellatra.xcrm.modules.home.adapter.MorningPostCarouseAdapter
import com.wellatra.xcrm.modules.home.event.HomeActionEvent
import com.wellatra.xcrm.modules.home.event.HomeScrollActionEvent
import com.wellatra.xcrm.modules.home.viewmodel.HotItemViewModel
import com.wellatra.xcrm.modules.main.R
import com.wellatra.xcrm.modules.main.databinding.FragmentHotItemBinding

class HotItemPresenter : BasePresenter<FragmentHotItemBinding>(), IHotItemPresenterView {

    /**
     * Resolved on first use; the cast assumes getViewModel hands back a HotItemViewModel for this
     * class.
     */
    private val hotItemViewModel by lazy {
        getViewModel(HotItemViewModel::class.java) as HotItemViewModel
    }

    /**
     * The list and header fields below are assigned only after setRecommendedNewsSwitchStatus
     * builds the list. statisticsExposureInformation, doRefresh and startCarousePlay check
     * isInitialized before using them.
     */
    private lateinit var hotAdapter: HomeAdapter
    private lateinit var morningPostCarouseAdapter: MorningPostCarouseAdapter
    private lateinit var carouselView: CarouselView
    private lateinit var morningPostDateTxtView: TextView
    private lateinit var morningRoundView: RoundView
    /**
     * Looked up in onCreate before startLoading runs, because startLoading touches both views.
     */
    private lateinit var loadingRootLay: View
    private lateinit var loadingImgView: ImageView

    /**
     * Holds the last value passed to setMorningPaper; the carousel click and the header date read
     * it.
     */
    private var morningPaper: MorningPaper? = null
    private var hotCategory: HotCategory? = null
    private var position = 0//第几个Tab
    /**
     * Paging cursor: the publishTime of the last item of the latest non-empty page. Null means the
     * next setHotInfo call is a first page and clears the list.
     */
    private var lastPublishTime: Long? = null
    /**
     * The systemTime of the latest first-page response. ACTION_TAB_CLICK asks for an update count
     * only once this is set.
     */
    private var refreshTime: Long? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        loadingRootLay = databinding.root.findViewById<View>(R.id.loadingRootLay)
        loadingImgView = databinding.root.findViewById<ImageView>(R.id.loadingImgView)

        // Without arguments, hotCategory stays null and position stays 0, so this tab also loads
        // the morning paper.
        val arg: Bundle? = getFragment().arguments
        if (arg != null) {
            hotCategory = arg.getSerializable("hotCategory") as? HotCategory
            position = arg.getInt("position", 0)
        }
        startLoading()
        initHomeRxBus()
        // The list is built only when this answer reaches setRecommendedNewsSwitchStatus, because
        // the adapter needs the flag.
        hotItemViewModel.requestRecommendNewsSwitchStatus()
    }

    override fun userVisibleHintChanged(isVisibleToUser: Boolean) {
        super.userVisibleHintChanged(isVisibleToUser)
        // On each visibility change, the visible ids are reported again and the carousel is
        // started or stopped to match.
        statisticsExposureInformation()
        startCarousePlay()
    }

    private fun startCarousePlay() {
        // The header, and with it the carousel, does not exist until the switch status has
        // arrived.
        if (!::carouselView.isInitialized) {
            return
        }
        if (getFragment()?.userVisibleHint == true) {
            carouselView.startAutoPlay()
        } else {
            carouselView.stopAutoPlay()
        }
    }

    private fun initRecyclerView(openFlag: Boolean) {
        // Pull-to-refresh at the header is turned off; only footer load-more is enabled.
        hotAdapter = HomeAdapter(getFragment().context, hotCategory, openFlag)
        databinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            enableHeaderRefresh(false)
            enableFooterRefresh(true)
            headerView = initHeaderView()
            adapter = hotAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Exposure is reported only when scrolling stops, so a fling produces one
                        // report rather than many.
                        statisticsExposureInformation()
                    }
                }
            })
            onRefreshListener = object : IOnRefreshListener {
                override fun onRefresh() {
                    // Resetting the cursor makes setHotInfo treat the response as a first page, so
                    // it clears the old items.
                    lastPublishTime = null
                    hotItemViewModel.requestHotInfoV2(hotCategory?.categoryId, lastPublishTime, null)
                    requestMorningPaper()
                }

                override fun onLoadMore() {
                    val systemTime = getLastTopTime()
                    // Passes the current cursor together with the top time of the last pinned item
                    // loaded so far.
                    hotItemViewModel.requestHotInfoV2(hotCategory?.categoryId, lastPublishTime, systemTime)
                }
            }
            // Runs the first page load straight away, together with the morning paper for tab 0.
            onRefreshListener.onRefresh()
        }
    }

    /**
     * 头部的布局
     */
    private fun initHeaderView(): View {
        // Inflated against the list for layout params but not attached. The morning block stays
        // hidden until a paper with content arrives.
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_hot_item_header, databinding.recyclerView, false) as LinearLayout
        morningRoundView = view.findViewById(R.id.morningRoundView)
        morningRoundView.visibility = View.GONE

        carouselView = view.findViewById(R.id.carouselView)
        morningPostDateTxtView = view.findViewById(R.id.morningPostDateTxtView)
        morningPostCarouseAdapter = MorningPostCarouseAdapter(context, hotCategory)
        carouselView.playDuration = 3000//轮播时间
        carouselView.setAdapter(morningPostCarouseAdapter)
        carouselView.setOnClickListener {
            // Does nothing before any paper has loaded; after that, it opens the stored paper's
            // route.
            if (morningPaper != null) {
                WRouter.getInstance().build(morningPaper?.route).navigation()
            }
        }
        return view
    }

    /**
     * 只有第一个Tab才加载早报
     */
    private fun requestMorningPaper() {
        if (position == 0) {
            hotItemViewModel.requestMorningPaper()
        }
    }

    /**
     * 统计上报
     */
    private fun statisticsExposureInformation() {
        val fragment = getFragment()
        // Skips the report while the tab is hidden or before the list exists.
        if (fragment == null || (!fragment.userVisibleHint) || !::hotAdapter.isInitialized) {
            return
        }

        val firstVisibleItem: Int = RecyclerViewUtil.findFirstVisibleItemPosition(databinding.recyclerView)
        val lastVisibleItem: Int = RecyclerViewUtil.findLastVisibleItemPosition(databinding.recyclerView)
        // Each visible position's newsId is joined with commas, and positions whose getItem is
        // null are skipped. For example, visible positions 3 to 5 with ids 11, 12 and 13 yield
        // "11,12,13,", and the trailing comma is trimmed below.
        if (firstVisibleItem != -1 && lastVisibleItem != -1) {
            val ids = StringBuffer()
            for (i in firstVisibleItem..lastVisibleItem) {
                val hotSpotInfo = hotAdapter.getItem(i)
                hotSpotInfo?.let {
                    ids.append(it.newsId).append(",")
                }
            }
            if (ids.isNotEmpty()) {
                ids.delete(ids.length - 1, ids.length)
                StatisticsUtil.pv(null, "_tab_home_index", Pair("informationids", ids.toString()))
            }
        }

    }

    /**
     * 开始加载Loading动画
     */
    private fun startLoading() {
        (loadingImgView.drawable as AnimationDrawable).start()
        loadingRootLay.visibility = View.VISIBLE
    }

    /**
     *停止加载Loading动画
     */
    private fun stopLoading() {
        (loadingImgView.drawable as AnimationDrawable).stop()
        loadingRootLay.visibility = View.GONE
    }

    private fun initHomeRxBus() {
        RxBus.registerCommonBindLifecycle(HomeScrollActionEvent::class.java, getFragment() as LifecycleOwner) { event ->
            if (event.action == HomeScrollActionEvent.ACTION_SUSPENDED) {
                return@registerCommonBindLifecycle
            }
            if (getFragment()?.userVisibleHint == false) {
                databinding.recyclerView.stopScroll()
                databinding.recyclerView.scrollToPosition(0)
            }
        }

        RxBus.registerCommonBindLifecycle(HomeActionEvent::class.java, getFragment() as LifecycleOwner) { event ->
            when (event.action) {
                HomeActionEvent.ACTION_REFRESH -> {
                    //刷新
                    if (getFragment()?.userVisibleHint == true) {
                        doRefresh()
                    }
                }
                HomeActionEvent.ACTION_TAB_CLICK -> {
                    //更新资讯数量
                    if (getFragment()?.userVisibleHint == true && (event.category != null && event.category?.categoryId == hotCategory?.categoryId) && refreshTime != null) {
                        hotItemViewModel.requestUpdateNewsNum(hotCategory?.categoryId, refreshTime)
                    }
                }
            }
        }
    }

    private fun doRefresh() {
        // No-op until the list exists. Otherwise it scrolls to the top, shows the loading overlay,
        // and reruns the same onRefresh as the initial load.
        if (!::hotAdapter.isInitialized) {
            return
        }
        databinding.recyclerView.stopScroll()
        databinding.recyclerView.scrollToPosition(0)
        startLoading()
        databinding.recyclerView.onRefreshListener.onRefresh()
    }

    private fun getLastTopTime(): Long? {
        // Walks the list from the end and returns the newsTopTime of the last item whose
        // newsTopFlag is 1. For example, flags [1,1,0,0] return index 1's time; with no flagged
        // item, the result is null.
        val listIterator: ListIterator<HotSpotInfo> = hotAdapter.dataList.listIterator(hotAdapter.dataList.size)
        while (listIterator.hasPrevious()) {
            val hotSpotInfo: HotSpotInfo = listIterator.previous()
            if (hotSpotInfo.newsTopFlag == 1) {
                return hotSpotInfo.newsTopTime
            }
        }
        return null
    }

    override fun setHotInfo(hotInfoResponse: BaseResponseV2Model<HotSpotInfo>?) {

        hotInfoResponse?.let { result ->
            val isFirstLoad = (lastPublishTime == null)
            if (isFirstLoad) {
                //如果是第一页，则清空原来的数据
                if (hotAdapter.dataList.isNotEmpty()) {
                    hotAdapter.dataList.clear()
                    hotAdapter.notifyDataSetChanged()
                }
                //刷新时候记录系统时间
                refreshTime = result.systemTime
            }

            val list: List<HotSpotInfo>? = result.content
            //如果数据不为空
            if (list?.isNotEmpty() == true) {
                //获取最后一条数据的时间
                val lastData: HotSpotInfo? = list[list.size - 1]
                // The cursor moves only when the page has items. An empty first page leaves it
                // null, so the next response again counts as a first page.
                lastPublishTime = lastData?.publishTime
                hotAdapter.dataList.addAll(list)
                hotAdapter.notifyDataSetChanged()
            }
            databinding.recyclerView.onRefreshComplete()
            // A nextFlag that is false or null ends paging with the no-more footer.
            if (result.nextFlag == true) {
                databinding.recyclerView.onLoadMoreComplete()
            } else {
                //说明没有下一页了
                databinding.recyclerView.onLoadNoMoreComplete()
            }

            if (isFirstLoad) {
                //在第一次加载完成后，主动上报一次可见的资讯id
                statisticsExposureInformation()
            }
        } ?: run {
            // A null response only ends both spinners; the list and cursor are kept.
            databinding.recyclerView.onRefreshComplete()
            databinding.recyclerView.onLoadMoreComplete()
        }
        // Runs in both branches, so the loading overlay always closes after a response.
        stopLoading()
    }

    override fun setMorningPaper(morningPaper: MorningPaper?) {
        this.morningPaper = morningPaper
        // Cleared first, so a null paper or one without content empties the carousel.
        morningPostCarouseAdapter.dataList.clear()
        if (morningPaper?.content?.isNotEmpty() == true) {
            morningPostCarouseAdapter.dataList.addAll(morningPaper.content.orEmpty())
        }
        morningPostCarouseAdapter.notifyDataSetChanged()
        refreshMorningPaper()
    }

    private fun refreshMorningPaper() {
        if (morningPaper != null) {
            // A missing or non-numeric mpDate becomes -1 before formatting.
            val strToLong: Long = morningPaper?.mpDate?.toLongOrNull() ?: -1
            morningPostDateTxtView.text = DateUtil.toPattern(strToLong, "yyyy/MM/dd")
            morningRoundView.visibility = if (morningPaper?.content?.isNotEmpty() == true) View.VISIBLE else View.GONE
        } else {
            //隐藏这个
            morningRoundView.visibility = View.GONE
        }
    }

    override fun setUpdateNewsNum(updateNewsResponse: UpdateNewsResponse?) {
        updateNewsResponse?.let {
            // A null count counts as 0. The view model receives the count either way, and only a
            // positive count triggers a refresh.
            val updateNum = it.newsNum ?: 0
            hotItemViewModel.refreshUpdateNum(updateNum)
            if (updateNum > 0) {
                doRefresh()
            }
        }
    }

    override fun setRecommendedNewsSwitchStatus(open: Boolean) {
        // Builds a new adapter and header on every call, then immediately loads the first page.
        initRecyclerView(open)
    }
}
