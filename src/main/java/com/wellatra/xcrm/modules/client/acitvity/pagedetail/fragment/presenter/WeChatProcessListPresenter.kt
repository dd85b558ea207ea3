/*
 * Shows a paged WeChat process list in a customer detail fragment, where each further page is
 * inserted above the rows already shown, like a chat history. refreshList stores the customer keys
 * and asks WeChatProcessListViewModel for page 1. Scrolling near the top requests the next page,
 * and both kinds of answer end in setData. requestLoading and isLoadNoMore gate that scroll
 * trigger, and pageNum tells setData whether to clear the list and jump to its end. Voice playback
 * is released on pause.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.uis.recyclerview.refresh.IOnRefreshListener
import com.wellatra.library.groups.uis.util.RecyclerViewUtil
import com.wellatra.xcrm.common.util.VoicePlayerManager
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.model.client.WeChatProcessRequestData
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.WeChatProcessAdapter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.viewmodel.WeChatProcessListViewModel
import com.wellatra.xcrm.modules.client.databinding.FragmentWeRecyclerviewBinding

class WeChatProcessListPresenter : BasePresenter<FragmentWeRecyclerviewBinding>(),
    IWeChatProcessListPresenterView {

    private val viewModel: WeChatProcessListViewModel by lazy {
        getViewModel(WeChatProcessListViewModel::class.java)
    }
    private val processAdapter: WeChatProcessAdapter by lazy {
        WeChatProcessAdapter(context)
    }

    private lateinit var headerView: LinearLayout
    private var parseRouteParam: ClientDetailRoutePageInfo? = null

    private var userid: String? = "0"
    private var unionId: String? = "1"
    private var messageType: Int? = 0
    private var pageNum = 1
    /**
     * True while a page request is outstanding; set before each request and cleared in setData, so
     * scrolling cannot start a duplicate load.
     */
    private var requestLoading = false
    private var isLoadNoMore = false


    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
        // 注册刷新详情记录事件
        registerRefreshPageDetailRecordEvent()

        databinding.apply {
            recyclerView.apply {
                // 设置RecyclerView
                layoutManager = LinearLayoutManager(context)
                this.setHeaderView(iniHeaderView())
                this.adapter = processAdapter


                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)

                        // Older pages sit at the top, so a first visible position of 5 or less
                        // means the user has scrolled near the oldest loaded row.
                        if (!requestLoading && !isLoadNoMore
                            && RecyclerViewUtil.findFirstVisibleItemPosition(recyclerView) <= 5
                        ) {
                            onRefreshListener.onLoadMore()
                        }
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                    }
                })

                onRefreshListener = object : IOnRefreshListener {
                    override fun onRefresh() {
                    }

                    override fun onLoadMore() {
                        isLoadNoMore = false
                        requestLoading = true
                        // Advanced before the request so setData sees a page above 1 and keeps the
                        // existing rows.
                        pageNum += 1
                        viewModel.loadMore(pageNum)
                    }
                }

                // Deferred until after layout so recyclerView.height is measured when it is copied
                // into the header.
                post {
                    showEmpty()
                }
            }

            requestLoading = true
            // First page-1 request, made with requestLoading already true so the scroll listener
            // cannot add a second one.
            viewModel.loadMore(pageNum)
        }
    }

    private fun iniHeaderView(): View? {
        headerView = LayoutInflater
            .from(context)
            .inflate(R.layout.fragment_wechat_process_list_header, databinding.recyclerView, false) as LinearLayout
        return headerView
    }

    private fun showEmpty() {
        headerView.visibility = View.VISIBLE
        headerView.layoutParams.height = databinding.recyclerView.height
    }

    private fun hiddenEmpty() {
        headerView.visibility = View.GONE
        headerView.layoutParams.height = 0
    }

    fun refreshList(unionId: String?, userid: String?, messageType: Int?, externalUserId: String? = null) {
        // A call missing any key or messageType is ignored, leaving the current list and paging
        // state as they are.
        if (unionId.isNullOrEmpty() || userid.isNullOrEmpty() || messageType == null) {
            return
        }
        this.unionId = unionId
        this.userid = userid
        this.messageType = messageType
        processAdapter.setUserId(userid)
        requestLoading = true
        isLoadNoMore = false
        pageNum = 1
        viewModel.onCreate(unionId, userid, externalUserId, messageType, pageNum)
    }

    override fun setPageContentHistoryInfos(response: BaseResponse<WeChatProcessRequestData>) {
        setData(response)
    }

    override fun setPageContentHistoryMoreInfo(response: BaseResponse<WeChatProcessRequestData>) {
        setData(response)
    }

    private fun setData(response: BaseResponse<WeChatProcessRequestData>) {
        val count = response.data.count ?: 0
        val list = response.data.rows
        if (pageNum == 1) {
            processAdapter.dataList.clear()
            processAdapter.notifyDataSetChanged()
        }
        if (!list.isNullOrEmpty()) {
            // Inserting at index 0 places the fetched page above the current rows; the range
            // notification leaves the existing rows in place.
            processAdapter.dataList.addAll(0, list)
            processAdapter.notifyItemRangeInserted(0, list.size)
        }

        if (pageNum == 1) {
            // Only after the first page does the list jump to its last position, so it opens at
            // the bottom.
            databinding.recyclerView.scrollToPosition(processAdapter.itemCount)
        }
        requestLoading = false
        // With count 45 and pages of 20, 40 rows keep paging open and 45 close it; a missing count
        // is 0 and closes it at once.
        isLoadNoMore = processAdapter.itemCount >= count

        if (processAdapter.itemCount == 0) {
            showEmpty()
        } else {
            hiddenEmpty()
        }
    }

    private fun registerRefreshPageDetailRecordEvent() {

    }

    override fun onPause(lifecycleOwner: LifecycleOwner) {
        super.onPause(lifecycleOwner)
        // 停止播放语音
        VoicePlayerManager.getInstance().release(true)
    }
}
