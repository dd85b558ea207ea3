/*
 * Drives the follow-up record list screen. On create it builds the recycler view with a header
 * that doubles as the empty-state block, reads id, stage and logId from the launching activity's
 * route parameters, and asks the view model to load records. The view model later calls
 * setPageContentHistoryInfos, which toggles the empty state, marks the entry matching logId as
 * checked and hands the list to the adapter. The voice player is released whenever the screen
 * pauses.
 */
package com.wellatra.xcrm.modules.client.select.fragment

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.util.VoicePlayerManager
import com.wellatra.xcrm.model.client.ClientLogSelectInfo
import com.wellatra.xcrm.model.client.DetailHistoryInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.databinding.FragmentLogSelectRecyclerviewBinding
import com.wellatra.xcrm.modules.client.select.adapter.LogSelectAdapter

class LogSelectListPresenter : BasePresenter<FragmentLogSelectRecyclerviewBinding>(), ILogSelectListPresenterView {
    private lateinit var viewModel: LogSelectListViewModel
    /**
     * id and stage are copied only when both are non-empty in the route parameter; otherwise they
     * stay null.
     */
    private var id: String? = null
    private var stage: String? = null
    /**
     * Id of the entry to pre-check, matched by plain equality against each loaded entry's id.
     */
    private var logId: String? = null
    private var logSelectAdapter: LogSelectAdapter? = null

    //头部布局
    private lateinit var headerView: LinearLayout
    /**
     * Empty-state block inside headerView; showing or hiding it also resizes the whole header.
     */
    private lateinit var emptyView: LinearLayout
    private var parseRouteParam: ClientLogSelectInfo? = null
    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
        logSelectAdapter = LogSelectAdapter(context)
        databinding.recyclerView.layoutManager = LinearLayoutManager(databinding.recyclerView.context)
        // The header is built here, so headerView and emptyView are initialised before any
        // response can call showEmpty or hiddenEmpty.
        databinding.recyclerView.setHeaderView(iniHeaderView())
        databinding.recyclerView.setAdapter(logSelectAdapter)
        // Footer and header refresh are both off, so the list is filled only by the single request
        // started below.
        databinding.recyclerView.enableFooterRefresh(false)
        databinding.recyclerView.enableHeaderRefresh(false)
        // Obtained before route parsing because the request is started through this view model.
        viewModel = getViewModel(LogSelectListViewModel::class.java) as LogSelectListViewModel
        // If the context is not an Activity there is no intent to read, so no request is made and
        // the list is never filled.
        val activity = context as? Activity

        //解析路由参数
        if (activity != null) {
            val parseRouteParam: ClientLogSelectInfo? = RouteParamUtil.parseRouteParam(activity.intent, ClientLogSelectInfo::class.java)
            this.parseRouteParam = parseRouteParam
            // A request goes out only when both id and stage are non-empty; logId may be null or
            // empty.
            if (parseRouteParam != null && !parseRouteParam.id.isNullOrEmpty() && !parseRouteParam.stage.isNullOrEmpty()) {
                id = parseRouteParam.id
                stage = parseRouteParam.stage
                logId = parseRouteParam.logId
                viewModel.onCreate(parseRouteParam.id, parseRouteParam.stage)
            }
        }
    }

    private fun iniHeaderView(): View? {
        // Inflated with the recycler view as parent for layout params but not attached, since the
        // recycler view adds it as its header.
        headerView = LayoutInflater.from(context)
            .inflate(R.layout.fragment_client_list_header, databinding.recyclerView as ViewGroup?, false) as LinearLayout
        emptyView =  headerView.findViewById(R.id.emptyView)
        emptyView.gravity = Gravity.CENTER_HORIZONTAL
        emptyView.setPadding(0, DensityUtil.dp2px(184f), 0, 0)
        var imageView: ImageView =  headerView.findViewById<ImageView>(R.id.emptyIcon)
        imageView.layoutParams =
            LinearLayout.LayoutParams(DensityUtil.dp2px(170f), DensityUtil.dp2px(170f))
        imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bg_empty_view))
        val textView: TextView =  headerView.findViewById<TextView>(R.id.emptyText)
        textView.text = "暂无跟进记录，请选择新建。"
        return headerView
    }

    private fun showEmpty() {
        emptyView.visibility = View.VISIBLE
        // Stretches the header to the recycler view's current height so the empty message fills
        // the visible area.
        headerView.layoutParams.height = databinding.recyclerView.height
    }

    private fun hiddenEmpty() {
        emptyView.visibility = View.GONE
        // Zero height keeps the header from taking space above the entries.
        headerView.layoutParams.height = 0
    }

    override fun setPageContentHistoryInfos(pageContentHistoryInfos: BaseResponse<ArrayList<DetailHistoryInfo>>) {
        // Null and empty data both count as empty.
        if (pageContentHistoryInfos.data.isNullOrEmpty()) {
            showEmpty()
        } else {
            hiddenEmpty()
        }
        if (logSelectAdapter != null) {
            // Cleared before the null check, so a response with null data leaves the adapter's
            // list empty.
            logSelectAdapter!!.dataList.clear()
            val data = pageContentHistoryInfos.data
            if (data != null) {
                for (detailHistoryInfo in data) {
                    // For example, logId "42" sets checked only on the entry whose id is "42";
                    // existing checked flags are not cleared here.
                    if (detailHistoryInfo.id == logId) {
                        detailHistoryInfo.checked = true
                    }
                }
                logSelectAdapter!!.formatData(data)
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Releases the shared voice player each time this screen pauses.
        VoicePlayerManager.getInstance().release(true)
    }
}
