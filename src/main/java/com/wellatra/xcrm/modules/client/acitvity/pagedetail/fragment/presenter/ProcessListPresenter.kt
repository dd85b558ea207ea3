/*
 * Shows a paged list of detail history records in a recycler view, with a row of classify tabs
 * above it and a header view that doubles as the empty-state placeholder. onCreate reads the route
 * parameters and installs the refresh listener. refreshList joins the tab and classify codes and
 * fires that listener, which asks the view model for page 1. The two overridden callbacks then
 * replace or extend the adapter data and set the footer's paging state. Bus events can trigger a
 * refresh or open a more-options dialog for one record, and its menu entries route to paths that
 * carry the record's ids. pageNum is the state shared between the listener and both callbacks.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.uis.recyclerview.refresh.IOnRefreshListener
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.event.FollowOptionDialogEvent
import com.wellatra.xcrm.common.event.RefreshPageDetailRecordEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.util.VoicePlayerManager
import com.wellatra.xcrm.common.view.dialog.UIOptionListDialog
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.model.client.DetailHistoryInfo
import com.wellatra.xcrm.model.client.DetailHistoryPageInfo
import com.wellatra.xcrm.model.client.DetailTabInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.DetailProcessAdapter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.viewmodel.ProcessListViewModel
import com.wellatra.xcrm.modules.client.databinding.FragmentRecyclerviewBinding
import com.wellatra.xcrm.modules.client.view.classifylayoutview.ClassifyLayoutView
import kotlin.random.Random

/**
 * 客户详情-进展
 */
class ProcessListPresenter : BasePresenter<FragmentRecyclerviewBinding>(), IProcessListPresenterView {

    /**
     * tabCode and classifyCode start as "0" and are joined into codes. codes stays null until
     * refreshList runs, so any earlier refresh sends null codes.
     */
    private var classifyCode: String? = "0"
    private var tabCode: String? = "0"
    private var codes: String? = null
    private lateinit var viewModel: ProcessListViewModel

    private var parseRouteParam: ClientDetailRoutePageInfo? = null
    /**
     * pageNum is reset to 1 on refresh and pre-incremented on load more. Both result callbacks
     * compare it with totalPage.
     */
    private var pageNum = 1
    private val pageSize = 10
    private var processAdapter: DetailProcessAdapter? = null
    private lateinit var headerView: LinearLayout


    /**
     * Looked up once at construction and used only for the ownership check in the options dialog.
     */
    private var iLoginInfo: ILoginInfo? = DubboAdapter.get(ILoginInfo::class.java)

    override fun onCreate(lifecycleOwner: LifecycleOwner?) {
        super.onCreate(lifecycleOwner)
        registerRefreshPageDetailRecordEvent()
        registerShowFollowOptionDialogEvent()

        processAdapter = DetailProcessAdapter(context)
        databinding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            setHeaderView(iniHeaderView())
            adapter = processAdapter
            enableFooterRefresh(true)
            enableHeaderRefresh(false)
            // Footer loading is on and header pull is off. onRefresh therefore runs only through
            // refreshList or the refresh bus event.
            setOnRefreshListener(object : IOnRefreshListener {
                override fun onRefresh() {
                    pageNum = 1
                    // parseRouteParam is set later in onCreate. A refresh while it is null, or
                    // while id or stage is empty, does nothing.
                    parseRouteParam?.run {
                        if (!id.isNullOrEmpty() && !stage.isNullOrEmpty())
                            viewModel.onCreate(id, stage, codes, pageNum, pageSize)
                    }
                }

                override fun onLoadMore() {
                    // The pre-increment means the first load-more call asks for page 2.
                    viewModel.loadMore(++pageNum, pageSize)
                }
            })
        }
        // viewModel is lateinit and is assigned after the listener is installed. No refresh may
        // fire before this line.
        viewModel = getViewModel(ProcessListViewModel::class.java)
        (getContext() as? Activity)?.run {
            parseRouteParam = RouteParamUtil.parseRouteParam(
                intent,
                ClientDetailRoutePageInfo::class.java
            )
            parseRouteParam?.run {
                // A missing id or stage closes the host activity. A null parse result skips this
                // check.
                if (id.isNullOrEmpty() || stage.isNullOrEmpty()) finish()
            }
        }
    }

    /**
     * The header is inflated against the recycler view for layout params without being attached.
     * It must exist before showEmpty or hiddenEmpty touch headerView.
     */
    private fun iniHeaderView(): LinearLayout {
        headerView = LayoutInflater.from(getContext())
            .inflate(
                R.layout.fragment_process_list_header,
                databinding.recyclerView, false
            ) as LinearLayout
        return headerView
    }

    /**
     * The visible header is stretched to the recycler view's current height, so it fills the empty
     * list.
     */
    private fun showEmpty() {
        headerView.visibility = View.VISIBLE
        headerView.layoutParams.height = databinding.recyclerView.height
    }

    /**
     * Collapsing to zero height and GONE removes the placeholder from the layout.
     */
    private fun hiddenEmpty() {
        headerView.visibility = View.GONE
        headerView.layoutParams.height = 0
    }

    /**
     * 显示分类列表
     * */
    fun setDetailTabInfoList(detailTabInfos: ArrayList<DetailTabInfo>?) {
        // The old listener is detached before the tabs change. On the empty branch it stays
        // detached.
        databinding.classifyLayoutView.setOnRadioCheckListener(null)
        if (!detailTabInfos.isNullOrEmpty()) {
            databinding.classifyHorizontalScrollView.visibility = View.VISIBLE
            databinding.classifyLayoutView.addInfos(detailTabInfos)
            databinding.classifyLayoutView.setOnRadioCheckListener(object :
                ClassifyLayoutView.OnRadioCheckListener {
                override fun onChecked(radioState: ClassifyLayoutView.RadioState) {
                    refreshList(null, radioState.code)
                }
            })
            // The first tab with defaultDisplay true sets classifyCode, and the return leaves the
            // whole function. codes is not rebuilt here, so the choice takes effect at the next
            // refreshList.
            detailTabInfos.forEach {
                if (it.defaultDisplay == true) {
                    classifyCode = it.code
                    return
                }
            }
        } else {
            databinding.classifyLayoutView.addInfos(null)
            databinding.classifyHorizontalScrollView.visibility = View.GONE
        }
    }

    /**
     * A null tabCode keeps the previous tab, and a null classifyCode resets to "0". For example,
     * refreshList("3", null) gives codes "3-0"; a later refreshList(null, "5") gives "3-5".
     */
    fun refreshList(tabCode: String?, classifyCode: String?) {
        tabCode?.run { this@ProcessListPresenter.tabCode = this }
        this@ProcessListPresenter.classifyCode = classifyCode ?: "0"
        codes = "${this.tabCode}-${this.classifyCode}"
        databinding.recyclerView.onRefreshListener?.onRefresh()
    }

    /**
     * 注册刷新事件
     */
    private fun registerRefreshPageDetailRecordEvent() {
        RxBus.registerCommonBindLifecycle<RefreshPageDetailRecordEvent>(
            RefreshPageDetailRecordEvent::class.java,
            getFragment() as? LifecycleOwner
        ) {
            databinding.recyclerView.onRefreshListener?.onRefresh()
        }
    }

    /**
     * 显示跟进记录更多操作
     */
    private fun registerShowFollowOptionDialogEvent() {
        // A null event or a null record in it is ignored.
        RxBus.registerCommonBindLifecycle(
            FollowOptionDialogEvent::class.java,
            getFragment() as? LifecycleOwner
        ) {
            it?.detailHistoryInfo?.let { it1 -> onMoreClick(it1) }
        }
    }

    /**
     * Only buttons whose iconUrl is "delete" or "edit" become menu entries, and delete is shown
     * red. An empty button list shows no dialog. Buttons that match neither still open a dialog,
     * with an empty menu.
     */
    private fun onMoreClick(item: DetailHistoryInfo) {
        val buttonList = item.buttonList
        if (buttonList.isNullOrEmpty()) return
        val menu = arrayListOf<SelectMenuInfo>()

        buttonList.forEach {
            when {
                it.iconUrl == "delete" -> {
                    menu.add(
                        SelectMenuInfo(it.name, addCommonParam(item, this, "/action/client/follow/delete")).apply {
                            color = "#FF4266"
                        }
                    )
                }
                it.iconUrl == "edit" -> {
                    menu.add(
                        SelectMenuInfo(it.name, addCommonParam(item, this, "/h5/client/follow-create"))
                    )
                }
            }
        }
        val bottomDialog = UIOptionListDialog.createDefaultDialog(getContext(), menu)
        bottomDialog.show()
        bottomDialog.setOnItemClickListener(object : UIOptionListDialog.OnItemClickListener {
            override fun onItemClick(pos: Int, menuInfo: SelectMenuInfo) {
                // The logged-in user's wid, as a string, must equal the record's userId. Otherwise
                // a toast is shown and nothing is navigated. The dialog is dismissed in both
                // cases.
                if (iLoginInfo?.loginInfo?.userWid?.toString() == item.userId) {
                    menuInfo.target?.run {
                        if (this is String) {
                            // The view model's uiEventLiveData travels with the navigation as
                            // extra data under the key "uiEventLiveData".
                            WRouter.getInstance().build(this)
                                .withAddExtData(
                                    "uiEventLiveData",
                                    viewModel.uiEventLiveData
                                )
                                .navigation()
                        }
                    }
                } else ToastUtil.show(context, "无法编辑没有权限的跟进记录模板")
                bottomDialog.dismiss()
            }
        })
    }

    /**
     * 公共参数添加
     */
    private fun addCommonParam(
        item: DetailHistoryInfo,
        presenter: ProcessListPresenter,
        path: String?
    ): String {
        // The nested calls add logId, userId, stage and then the route id to the path. A null path
        // yields "".
        return path?.run {
            addRouteParam(
                addRouteParam(
                    addRouteParam(
                        addRouteParam(
                            this,
                            "logId", item.id
                        ),
                        "userId", item.userId
                    ), "stage", item.stage
                ),
                "id",
                presenter.parseRouteParam?.id
            )
        } ?: ""
    }

    /**
     * This callback replaces the adapter data. Matching records in the response are changed in
     * place before formatData receives the list.
     */
    override fun setPageContentHistoryInfos(response: BaseResponse<DetailHistoryPageInfo>) {
        if (response.data.list.isNullOrEmpty()) showEmpty() else hiddenEmpty()
        processAdapter?.run {
            dataList.clear()
            response.data.list?.forEach {
                it.relevant?.fileEntity?.forEach { record ->
                    if (!record.fileName.isNullOrEmpty()
                        && !record.fileAddress.isNullOrEmpty()
                        && record.fileName!!.endsWith(".mp3", true)
                    )
                        // Each mp3 address gets a random key, joined with & if it already has a
                        // query and with ? otherwise. For example, "x/a.mp3" becomes
                        // "x/a.mp3?key=123".
                        record.fileAddress += (
                                if (record.fileAddress!!.indexOf("?") > -1)
                                    "&key=${Random.nextLong()}"
                                else "?key=${Random.nextLong()}"
                                )
                }
            }
            response.data.list?.let { formatData(it) }
            // With pageNum 1 and totalPage 1, the footer reports no more data. A null totalPage
            // counts as 0, so it always reports no more.
            if (pageNum >= (response.data.totalPage ?: 0))
                databinding.recyclerView.onLoadNoMoreComplete()
            else
                databinding.recyclerView.onLoadMoreComplete()
        }
    }

    /**
     * An empty page shows the placeholder. Pages are appended raw and the whole adapter is
     * notified: mp3 addresses are not rewritten and formatData is not called.
     */
    override fun setPageContentHistoryMoreInfo(response: BaseResponse<DetailHistoryPageInfo>) {
        if (response.data.list.isNullOrEmpty()) showEmpty() else hiddenEmpty()
        processAdapter?.run {
            response.data.list?.run { dataList.addAll(this) }
            notifyDataSetChanged()
            if (pageNum >= (response.data.totalPage ?: 0))
                databinding.recyclerView.onLoadNoMoreComplete()
            else
                databinding.recyclerView.onLoadMoreComplete()
        }
    }

    override fun onPause(lifecycleOwner: LifecycleOwner?) {
        super.onPause(lifecycleOwner)
        // Audio playback is released whenever the page pauses.
        VoicePlayerManager.getInstance().release(true)
    }
}
