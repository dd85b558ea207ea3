/*
 * Shows a paged list of approval log entries in a RecyclerView and feeds it from
 * OrderApprovalViewModel. onCreate reads the client id and stage from the hosting Activity's
 * intent, builds the list with a header that holds the empty placeholder, and installs a listener.
 * That listener asks the view model for page 1 on refresh and for the next page on load-more. The
 * results come back through setData and setMoreData, which show or collapse the placeholder and
 * tell the list whether more pages remain. pageNum is the state shared between the requests and
 * the result handlers.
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
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.uis.recyclerview.refresh.IOnRefreshListener
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.model.client.Approvals
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.ApprovalsLogAdapter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.FixDividerItemDecoration
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.viewmodel.OrderApprovalViewModel
import com.wellatra.xcrm.modules.client.databinding.FragmentRecyclerviewBinding

class OrderApprovalPresenter : BasePresenter<FragmentRecyclerviewBinding>(), IOrderApprovalPresenterView {

    private lateinit var emptyView: LinearLayout
    private lateinit var headerView: LinearLayout
    private lateinit var viewModel: OrderApprovalViewModel
    /**
     * One-based page counter. It is reset to 1 on refresh, raised before each load-more request
     * and compared with totalPage when results arrive.
     */
    private var pageNum: Int = 1

    private val pageSize: Int = 20
    private var adapter: ApprovalsLogAdapter? = null
    /**
     * Stays null when the context is not an Activity. In that case refresh sends no request.
     */
    private var parseRouteParam: ClientDetailRoutePageInfo? = null

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
        (context as? Activity)?.let {
            parseRouteParam =
                RouteParamUtil.parseRouteParam(it.intent, ClientDetailRoutePageInfo::class.java)
        }
        adapter = ApprovalsLogAdapter(context)
        with(databinding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            // Building the header here initializes headerView and emptyView. showEmpty and
            // hiddenEmpty depend on them, so results must not arrive before onCreate has run.
            setHeaderView(iniHeaderView())
            setPadding(0, 0, 0, 0)
            addItemDecoration(
                FixDividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL,
                    1,
                    1,
                    R.drawable.rv_divider_order_approval
                )
            )
            // Pull-to-refresh is turned off, so onRefresh is reached only through refreshList.
            enableHeaderRefresh(false)
            enableFooterRefresh(true)
            adapter = this@OrderApprovalPresenter.adapter
            onRefreshListener = object : IOnRefreshListener {
                override fun onRefresh() {
                    pageNum = 1

                    parseRouteParam?.let {
                        viewModel.onCreate(it.id, it.stage)
                    }

                }

                override fun onLoadMore() {
                    // The counter is advanced before the request. That way setMoreData compares
                    // the page just asked for with totalPage.
                    pageNum++
                    if (parseRouteParam != null) {
                        viewModel.loadMore(
                            parseRouteParam?.id,
                            parseRouteParam?.stage,
                            pageNum,
                            pageSize
                        )
                    }
                }
            }
        }
        // The listener reads viewModel only when it fires, so assigning it after the listener is
        // set still works as long as no refresh happens inside onCreate.
        viewModel =
            getViewModel(OrderApprovalViewModel::class.java)

        adapter?.let {
            this.adapter = it
        }

    }


    private fun iniHeaderView(): View {
        val view: View? = LayoutInflater.from(context).inflate(
            R.layout.fragment_client_list_header,
            databinding.recyclerView,
            false
        )
        // The cast assumes the header layout's root is a LinearLayout.
        headerView = view as LinearLayout
        emptyView = headerView.findViewById<View>(R.id.emptyView) as LinearLayout
        val emptyIcon: ImageView = headerView.findViewById<View>(R.id.emptyIcon) as ImageView
        val emptyText: TextView =
            headerView.findViewById<View>(R.id.emptyText) as TextView
        emptyView.gravity = Gravity.CENTER_HORIZONTAL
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
        // Stretches the header to the list's current height so the placeholder fills the visible
        // area. If the list has not been laid out yet, this height is 0.
        headerView.layoutParams.height = databinding.recyclerView.height
    }


    private fun hiddenEmpty() {
        emptyView.visibility = View.GONE
        // A zero height collapses the header so only the items take up space.
        headerView.layoutParams.height = 0
    }

    override fun setData(data: Approvals) {
        if (data.list.isNullOrEmpty()) {
            showEmpty()
        } else {
            hiddenEmpty()
        }
        adapter?.let {
            data.list?.let { it1 -> it.refreshData(it1) }
        }
        // A null totalPage counts as 0. For example, totalPage 3 with pageNum 1 keeps load-more
        // active, while totalPage 1 or null reports no more data.
        if (pageNum >= (data.totalPage ?: 0)) {
            databinding.recyclerView.onLoadNoMoreComplete()
        } else {
            databinding.recyclerView.onLoadMoreComplete()
        }
    }

    /**
     * Appends the page through loadMoreData instead of replacing the list.
     */
    override fun setMoreData(data: Approvals) {
        if (data.list.isNullOrEmpty()) {
            showEmpty()
        } else {
            hiddenEmpty()
        }
        adapter?.let {
            data.list?.let { it1 -> it.loadMoreData(it1) }

            // This check sits inside the adapter block, so the footer state is updated only when
            // an adapter exists.
            if (pageNum >= (data.totalPage ?: 0)) {
                databinding.recyclerView.onLoadNoMoreComplete()
            } else {
                databinding.recyclerView.onLoadMoreComplete()
            }
        }
    }

    /**
     * Reuses the listener installed in onCreate, which resets to page 1 and requests again. It
     * does nothing if no listener is set.
     */
    fun refreshList() {
        var refreshListener: IOnRefreshListener? = null
        refreshListener = databinding.recyclerView.onRefreshListener
        if (refreshListener != null) {
            refreshListener.onRefresh()
        }
    }
}
