/*
 * Drives the customer-track list in a customer detail fragment: it reads customer identifiers from
 * the fragment arguments, sets up a paging RecyclerView whose header doubles as the empty state,
 * and forwards refresh and load-more events to TracksViewModel. Results come back through
 * setTracks for the first page and setMoreTracks for later pages. Both callbacks use the shared
 * pageNum to decide whether the footer still offers more pages. A customerUUID of "-1" with source
 * 1 skips the request and shows the empty state.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager

import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.uis.recyclerview.refresh.IOnRefreshListener
import com.wellatra.xcrm.model.client.Tracks
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.TracksAdapter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.viewmodel.TracksViewModel
import com.wellatra.xcrm.modules.client.databinding.FragmentRecyclerviewBinding

/**
 * 客户详情-客户轨迹 - presenter
 */
class TracksPresenter : BasePresenter<FragmentRecyclerviewBinding>(), ITracksPresenterView {

    private lateinit var viewModel: TracksViewModel
    private var adapter: TracksAdapter? = null
    /**
     * 1-based page index: reset by onRefresh, advanced by onLoadMore before the request, and
     * compared with totalPage in both result callbacks.
     */
    private var pageNum: Int = 1
    private val pageSize: Int = 20

    /**
     * Header row holding the empty view; showEmpty and hiddenEmpty switch its height between the
     * list height and 0.
     */
    private lateinit var headerView: LinearLayout
    private lateinit var emptyView: LinearLayout

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)

        val arguments = fragment.arguments
        val unionId = arguments?.getString("unionId")
        val externalId = arguments?.getString("externalId")
        val customerName = arguments?.getString("customerName")
        // The -1 fallbacks apply only when arguments is null; a Bundle without the key returns 0
        // from getLong and getInt.
        val userWid = arguments?.getLong("userWid") ?: -1L
        val source = arguments?.getInt("source") ?: -1
        val customerUUID = arguments?.getString("customerUUID")

        adapter = TracksAdapter(context)
        databinding.apply {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.setHeaderView(iniHeaderView())
            // Pull-down refresh is off, so first-page reloads go through refreshList; footer
            // load-more stays on.
            recyclerView.enableHeaderRefresh(false)
            recyclerView.enableFooterRefresh(true)
            recyclerView.adapter = adapter
            recyclerView.setOnRefreshListener(object: IOnRefreshListener{
                override fun onRefresh() {
                    pageNum = 1
                    if (!customerUUID.isNullOrEmpty() && customerUUID == "-1" && source == 1) {
                        showEmpty()
                    } else {
                        viewModel.onCreate(unionId, customerName, userWid, source, customerUUID, externalId)
                    }
                }
                override fun onLoadMore() {
                    // Advanced before the request, so setMoreTracks compares the page just fetched
                    // with totalPage.
                    pageNum++
                    if (!customerUUID.isNullOrEmpty() && customerUUID == "-1" && source == 1) {
                        showEmpty()
                    } else {
                        viewModel.loadMore(unionId, customerName, userWid, pageNum, pageSize, source, customerUUID, externalId)
                    }
                }
            })
        }

        // Assigned after the listener is installed; that is enough because the listener reads
        // viewModel only when a callback fires. The view model gets the same adapter instance.
        viewModel = getViewModel(TracksViewModel::class.java).apply {
            adapter?.let {
                this.adapter = it
            }
        }
    }

    private fun iniHeaderView(): View? {
        // 添加RecyclerView顶部空状态视图
        headerView = LayoutInflater
            .from(context)
            .inflate(R.layout.fragment_client_list_header, databinding.recyclerView, false) as LinearLayout
        emptyView = headerView.findViewById(R.id.emptyView)
        val emptyIcon: ImageView = headerView.findViewById(R.id.emptyIcon)
        val emptyText: TextView = headerView.findViewById(R.id.emptyText)

        emptyView.gravity = Gravity.CENTER_HORIZONTAL;
        emptyView.setPadding(0, DensityUtil.dp2px(35f), 0, 0)
        emptyIcon.layoutParams = LinearLayout.LayoutParams(
            DensityUtil.dp2px(130f),
            DensityUtil.dp2px(130f)
        )
        emptyIcon.setImageDrawable(context.resources.getDrawable(R.drawable.ic_bg_empty_view))
        emptyText.text = "暂无数据"

        return headerView
    }

    private fun showEmpty() {
        emptyView.visibility = View.VISIBLE
        // Stretching the header to the RecyclerView's current height makes the empty view fill the
        // visible area.
        headerView.layoutParams.height = databinding.recyclerView.height
    }
    private fun hiddenEmpty() {
        emptyView.visibility = View.GONE
        headerView.layoutParams.height = 0
    }

    override fun setTracks(tracks: Tracks) {

        if (tracks.content.isNullOrEmpty()) {
            showEmpty()
        } else {
            hiddenEmpty()
        }

        adapter?.apply {
            // A first-page result replaces the list instead of appending to it.
            dataList.clear()
            tracks.content?.let {
                refreshData(it)
            }
        }
        // A null totalPage counts as 0 and closes paging; with totalPage 3, pageNum 1 keeps
        // load-more open and pageNum 3 closes it.
        if (pageNum >= (tracks.totalPage ?: 0)) {
            databinding.recyclerView.onLoadNoMoreComplete();
        } else {
            databinding.recyclerView.onLoadMoreComplete();
        }
    }

    override fun setMoreTracks(tracks: Tracks) {

        if (tracks.content.isNullOrEmpty()) {
            showEmpty()
        } else {
            hiddenEmpty()
        }

        adapter?.apply {
            tracks.content?.let {
                loadMoreData(it)
            }
            if (pageNum >= (tracks.totalPage ?: 0)) {
                databinding.recyclerView.onLoadNoMoreComplete();
            } else {
                databinding.recyclerView.onLoadMoreComplete();
            }
        }
    }

    /**
     * 外部强制刷新轨迹列表
     */
    fun refreshList() {
        // Runs the installed listener's onRefresh, which resets pageNum to 1 and requests the
        // first page again.
        databinding.recyclerView.onRefreshListener?.onRefresh()
    }
}
