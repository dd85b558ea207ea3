/*
 * Drives a client-detail track list whose rows come from TrackListViewModel and are shown by
 * TrackListAdapter in a paging RecyclerView. onCreate reads the route parameters, builds the
 * adapter and header, and wires pull and load-more callbacks to the view model. The view model
 * answers through setTracks, setMoreTracks and checkTrackPermission, which fill the adapter,
 * toggle the empty header and tell the list whether more pages remain. The classify tabs and
 * refreshList change classifyCode and restart from page one through the same refresh callback.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.imageloader.assist.ImageScaleType
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.uis.recyclerview.refresh.IOnRefreshListener
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.model.client.DetailTabInfo
import com.wellatra.xcrm.model.client.DetailTrack
import com.wellatra.xcrm.model.client.TracePermissionMergeResult
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.TrackListAdapter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.viewmodel.TrackListViewModel
import com.wellatra.xcrm.modules.client.databinding.FragmentRecyclerviewBinding
import com.wellatra.xcrm.modules.client.view.classifylayoutview.ClassifyLayoutView

class TrackListPresenter : BasePresenter<FragmentRecyclerviewBinding>(), ITrackListPresenterView {

    private lateinit var viewModel: TrackListViewModel
    /**
     * Stays null when the context is not an Activity; every load is then skipped silently because
     * both callbacks run only through this value.
     */
    private var parseRouteParam: ClientDetailRoutePageInfo? = null
    private var adapter: TrackListAdapter? = null
    /**
     * One-based page counter; it is raised before a load-more request and reset to 1 by every
     * refresh.
     */
    private var pageNum = 1
    private val pageSize = 10

    private lateinit var headerView: LinearLayout
    private lateinit var emptyView: LinearLayout

    /**
     * Sent with every load; it starts at "0" and is replaced by a tab check, refreshList or a
     * tab's default display flag.
     */
    private var classifyCode: String? = "0"
    private var tabCode: String? = "0"
    private var codes :String? = null

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
        (context as? Activity)?.let {
            parseRouteParam = RouteParamUtil.parseRouteParam(
                    it.intent,
                    ClientDetailRoutePageInfo::class.java
            )
        }

        adapter = TrackListAdapter(context)

        databinding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            // The header holds the empty-state view, so it must be inflated before any result
            // arrives and calls showEmpty or hiddenEmpty.
            setHeaderView(iniHeaderView())
            enableHeaderRefresh(false)
            enableFooterRefresh(true)
            setAdapter(this@TrackListPresenter.adapter)
            setOnRefreshListener(object : IOnRefreshListener {
                // The page number is raised before the request, so a first load-more asks for page
                // 2.
                override fun onLoadMore() {
                    pageNum++
                    parseRouteParam?.run {
                        viewModel.loadMore(stage, id, classifyCode,
                                pageNum,
                                pageSize,
                                externalId
                        )
                    }
                }

                override fun onRefresh() {
                    pageNum = 1
                    parseRouteParam?.run {
                        viewModel.onCreate(stage, id, classifyCode, externalId)
                    }
                }
            })
        }
        // The refresh callbacks read viewModel only when they fire, so assigning it here after
        // they are registered works as long as no refresh fires inside onCreate.
        viewModel = getViewModel(TrackListViewModel::class.java)
        adapter?.let { viewModel.adapter = it }
    }

    /**
     * Each call replaces headerView and emptyView, so showEmpty and hiddenEmpty always act on
     * whichever header was built last.
     */
    private fun iniHeaderView(): View {
        headerView = LayoutInflater.from(context)
                .inflate(
                        R.layout.fragment_client_list_header,
                        databinding.recyclerView,
                        false) as LinearLayout
        emptyView = headerView.findViewById(R.id.emptyView)
        val icon = headerView.findViewById<ImageView>(R.id.emptyIcon)
        val text = headerView.findViewById<TextView>(R.id.emptyText)
        emptyView.gravity = Gravity.CENTER_HORIZONTAL
        emptyView.setPadding(0, DensityUtil.dp2px(35F), 0, 0)
        icon.layoutParams = LinearLayout.LayoutParams(DensityUtil.dp2px(130F), DensityUtil.dp2px(130F))
        icon.setImageDrawable(context.resources.getDrawable(R.drawable.ic_bg_empty_view))
        text.text = "暂无数据"
        return headerView
    }

    /**
     * Permission variant of the header with a larger image area; the image is loaded only when
     * imageUrl is non-null, otherwise the icon keeps its layout default.
     */
    private fun iniPermissionHeaderView(title: String?, imageUrl: String?): View {
        headerView = LayoutInflater.from(context)
                .inflate(
                        R.layout.fragment_client_track_list_permission_header,
                        databinding.recyclerView,
                        false) as LinearLayout
        emptyView = headerView.findViewById(R.id.emptyView)
        val icon = headerView.findViewById<ImageView>(R.id.emptyIcon)
        val text = headerView.findViewById<TextView>(R.id.emptyText)
        emptyView.gravity = Gravity.CENTER_HORIZONTAL
        emptyView.setPadding(0, DensityUtil.dp2px(28F), 0, 0)
        icon.layoutParams = LinearLayout.LayoutParams(DensityUtil.dp2px(328F), DensityUtil.dp2px(230F))
        text.text = title
        imageUrl?.let {
            val imageOptions = DisplayImageOptions.Builder(ApplicationWrapper.getAInstance().application)
                    .placeholderImageScaleType(ImageScaleType.FIT_XY)
                    .actualImageScaleType(ImageScaleType.FIT_XY)
                    .build()
            ImageLoader.getInstance().displayImage(it, icon, imageOptions)
        }
        return headerView
    }

    private fun showEmpty() {
        emptyView.visibility = View.VISIBLE
        // Stretching the header to the list's full height lets the empty message fill the visible
        // area instead of sitting in a thin strip.
        headerView.layoutParams.height = databinding.recyclerView.height
    }

    private fun hiddenEmpty() {
        emptyView.visibility = View.GONE
        // Height 0 collapses the header so real rows start at the top.
        headerView.layoutParams.height = 0
    }


    override fun setTracks(detailTrack: DetailTrack) {
        if (detailTrack.details.isNullOrEmpty()) {
            showEmpty()
        } else {
            hiddenEmpty()
        }
        adapter?.run {
            // A first-page result replaces the adapter's rows instead of appending them.
            dataList.clear()
            detailTrack.details?.run {
                refreshData(this)
            }
        }
        // A null totalPage counts as 0, so the list always reports no more pages then; with
        // pageNum 2 and totalPage 3 loading stays open, and at page 3 it closes.
        if (pageNum >= detailTrack.totalPage ?: 0) {
            databinding.recyclerView.onLoadNoMoreComplete()
        } else {
            databinding.recyclerView.onLoadMoreComplete()
        }
    }

    override fun setMoreTracks(detailTrack: DetailTrack) {
        if (detailTrack.details.isNullOrEmpty()) {
            showEmpty()
        } else {
            hiddenEmpty()
        }
        adapter?.run {
            detailTrack.details?.run { loadMoreData(this) }
            // The qualified pageNum is needed because this block runs with the adapter as
            // receiver.
            if (this@TrackListPresenter.pageNum >= detailTrack.totalPage ?: 0) {
                databinding.recyclerView.onLoadNoMoreComplete()
            } else {
                databinding.recyclerView.onLoadMoreComplete()
            }
        }
    }

    override fun checkTrackPermission(grand: TracePermissionMergeResult?) {
        // Load-more is switched on only for an explicit true permission; a null result counts as
        // no permission.
        databinding.recyclerView.enableFooterRefresh(grand?.permission == true)
        if (grand?.permission == true) {
            databinding.recyclerView.setHeaderView(iniHeaderView())
        } else {
            // Without permission the header shows the server-given title and image, both null when
            // grand is null.
            databinding.recyclerView.setHeaderView(
                    iniPermissionHeaderView(
                            grand?.title,
                            grand?.imageUrl
                    )
            )
        }
    }

    fun refreshList() {
        // Goes through the list's own refresh callback so pageNum is reset to 1 exactly as in a
        // user refresh.
        databinding.recyclerView.onRefreshListener?.onRefresh()
    }

    /**
     * A null argument keeps the current value; for example tab "0" with classify "2" gives codes
     * "0-2" and then reloads from page one.
     */
    fun refreshList(tabCode: String?, classifyCode: String?) {
        when {
            tabCode != null -> {
                this.tabCode = tabCode
            }
        }
        when {
            classifyCode != null -> {
                this.classifyCode = classifyCode
            }
        }
        codes ="${this.tabCode}"+"-"+"${this.classifyCode}"
        databinding.recyclerView.onRefreshListener?.onRefresh()
    }

    fun setDetailTabInfoList(detailTabInfos: ArrayList<DetailTabInfo>?) {
        // Cleared first so no listener from an earlier tab list stays attached while the new infos
        // are added.
        databinding.classifyLayoutView.setOnRadioCheckListener(null)
        if (detailTabInfos.isNullOrEmpty()) {
            databinding.classifyLayoutView.addInfos(null)
            databinding.classifyHorizontalScrollView.visibility = View.GONE
        } else {
            databinding.classifyHorizontalScrollView.visibility = View.VISIBLE
            databinding.classifyLayoutView.addInfos(detailTabInfos)
            databinding.classifyLayoutView.setOnRadioCheckListener(object : ClassifyLayoutView.OnRadioCheckListener {
                override fun onChecked(radioState: ClassifyLayoutView.RadioState) {
                    refreshList(null, radioState.code)
                }
            })
            // The first entry marked as default sets classifyCode without reloading, so it takes
            // effect on the next refresh; with no marked entry the previous code is kept.
            for (detailTabInfo in detailTabInfos) {
                if (detailTabInfo.defaultDisplay == true) {
                    classifyCode = detailTabInfo.code
                    break
                }
            }
        }
    }

}
