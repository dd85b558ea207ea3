/*
 * Drives a client list screen. On creation it reads the route parameters and requires a stage. It
 * then starts the scope, sort-order, tab-info and activity-entry requests through the view model.
 * The overridden view callbacks (setResourceScopeV2, setSortList, setOrderListAndTabLayout,
 * setFilterInfo) store each answer and call loadList, which builds and swaps in a new
 * ClientListFragment only once scope, sort, tab info and filter data are all present. The scope,
 * sort and filter dialogs are created lazily and hold the user's current choices.
 * getClientListParam reads those choices each time a fragment is built, so any confirmed change is
 * applied by calling switchFragment again.
 */
package com.wellatra.xcrm.modules.client.presenter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.imageloader.drawee.ImageDraweeView
import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.event.RefreshClientListEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.dialog.SelectListDialog
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo
import com.wellatra.xcrm.model.ClientBusinessObjInfo
import com.wellatra.xcrm.model.ClientFilterInfo
import com.wellatra.xcrm.model.ClientFilterRes
import com.wellatra.xcrm.model.ClientResourceInfo
import com.wellatra.xcrm.model.ClientTabInfo
import com.wellatra.xcrm.model.ClientV2Sort
import com.wellatra.xcrm.model.IActivityInfo
import com.wellatra.xcrm.model.ScreenInfo
import com.wellatra.xcrm.model.client.client.ClientListReq
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.modules.client.contentlist.ClientListFragment
import com.wellatra.xcrm.modules.client.databinding.ActivityClientv2ListBinding
import com.wellatra.xcrm.modules.client.filter.ClientFilterDialogFragment
import com.wellatra.xcrm.modules.client.model.BaseClientV2ListParam
import com.wellatra.xcrm.modules.client.model.ClientListParam
import com.wellatra.xcrm.modules.client.uimodel.BaseClientV2ListUIModel
import com.wellatra.xcrm.modules.client.view.ClientSortDialog
import com.wellatra.xcrm.modules.client.viewmodel.BaseClientV2ListViewModel
import java.io.Serializable

/**
 * Open so subclasses can replace pageType, findClientTabInfo, onScopeTitleClick, changeTitle and
 * titleClick. pageType 2 sends the chosen scope as resourcesScope and any other value sends it as
 * publicSeaId, while pageType 1 also turns on the scope-change reload in the scope dialog.
 */
open class BaseClientV2ListPresenter() : BasePresenter<ActivityClientv2ListBinding>(),
    BaseClientV2ListPresenterView {

    /**
     * Resolved on first use through getViewModel; all view-model calls in this presenter go
     * through this one instance.
     */
    protected val clientV2ListViewModel: BaseClientV2ListViewModel<*> by lazy {
        getViewModel(BaseClientV2ListViewModel::class.java)
    }
    /**
     * Each of these four inputs stays null until its response arrives with data. loadList waits
     * for businessObjInfo, resourceScopeInfos, clientSortList and clientFilterRes before building
     * the list.
     */
    private var businessObjInfo: ClientBusinessObjInfo? = null
    protected var resourceScopeInfos: List<ClientResourceInfo>? = null
    protected var clientSortList: List<ClientV2Sort>? = null
    private var clientFilterRes: ClientFilterRes? = null

    //已返回的请求数，用于判断何时隐藏加载框
    private var requestCount = 0

    //当前展示tab的信息
    protected var currClientTabInfo: ClientTabInfo? = null
    /**
     * Parsed from the hosting activity's intent in onCreate. Its stage selects the tab, filters
     * refresh events and tags every statistics event.
     */
    protected var clientV2ListParam: BaseClientV2ListParam? = null

    /**
     * The default here is 2; 1 and 2 are the values branched on below, and the value is also
     * passed to the list fragment and the filter dialog.
     */
    protected open val pageType: Int = 2

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
        // Route parameters must be read before anything else, since the stage check below depends
        // on them.
        clientV2ListParam = RouteParamUtil.parseRouteParam(
            (getContext() as? AppCompatActivity)?.intent,
            BaseClientV2ListParam::class.java
        )
        // Without a stage nothing can be matched or requested, so the screen closes without
        // animation before any subscription or request is made.
        if (clientV2ListParam?.stage.isNullOrEmpty()) {
            ToastUtil.showCenter("缺少参数stage")
            clientV2ListViewModel.finishNoAnim()
            return
        }

        // Refresh events for other stages are ignored, and a match rebuilds the list fragment with
        // the current selections. The subscription is bound to the hosting context's lifecycle, so
        // that context must be a LifecycleOwner.
        RxBus.registerCommonBindLifecycle(
            RefreshClientListEvent::class.java,
            getContext() as LifecycleOwner,
            {
                if (it?.stage == clientV2ListParam?.stage) {
                    switchFragment()
                }
            })
        // Every callback below ends in loadList, so the order in which the answers come back does
        // not matter. In this class the progress is hidden only by loadList.
        clientV2ListViewModel.onShowProgress()
        clientV2ListViewModel.requestScopeV2(
            clientV2ListParam?.stage,
            pageType,
            clientV2ListParam?.id
        )
        clientV2ListViewModel.requestOrderType(
            clientV2ListParam?.stage,
            pageType,
            clientV2ListParam?.id
        )
        clientV2ListViewModel.requestBusinessObjInfo(pageType)
        clientV2ListViewModel.requestActivityInfo()
    }

    override fun onResume(lifecycleOwner: LifecycleOwner) {
        super.onResume(lifecycleOwner)
        // pageType 1 logs the stage-specific action text. pageType 2 logs a fixed action text only
        // for the o_clue stage. Every other case logs just the stage.
        if (pageType == 1) {
            StatisticsUtil.pv(
                getContext(), null,
                "page_type" to clientV2ListParam?.stage,
                "action_field" to getActionField()
            )
        } else if (pageType == 2 && "o_clue" == clientV2ListParam?.stage) {
            StatisticsUtil.pv(
                getContext(), null,
                "page_type" to clientV2ListParam?.stage, "action_field" to "浏览线索列表"
            )
        } else {
            StatisticsUtil.pv(
                getContext(), null, "page_type" to clientV2ListParam?.stage
            )
        }
    }

    override fun onPause(lifecycleOwner: LifecycleOwner) {
        super.onPause(lifecycleOwner)
        // Pairs with the page view logged in onResume.
        StatisticsUtil.pvOut(getContext(), null, "page_type" to clientV2ListParam?.stage)
    }

    /**
     * Returns an empty string for any stage other than o_customer and o_clue.
     */
    private fun getActionField(): String {
        return when (clientV2ListParam?.stage) {
            "o_customer" -> "浏览客户公海"
            "o_clue" -> "浏览线索池"
            else -> ""
        }
    }

    @Deprecated("")
    private fun doRequestList() {
        val clientListReq =
            ClientListReq()
        clientListReq.stage = clientV2ListParam?.stage
        clientListReq.type = pageType
        clientListReq.routeSource = clientV2ListParam?.id

        val resourceInfo =
            scopeMenuDialog?.selectMenuInfo?.target as? ClientResourceInfo
        clientListReq.resourcesScope = resourceInfo?.id
        clientListReq.functionInfos = resourceInfo?.functions

        clientListReq.orderByRule = clientSortDialog?.getSelectedSort()?.id
        clientListReq.orderByApiName = clientSortDialog?.getSelectedSortAttribute()?.apiName
        if (clientFilterDialogFragment != null) {
            clientListReq.screenList = clientFilterDialogFragment?.selectedFilterList
        } else {
            clientListReq.screenList = getDefaultScreenList(currClientTabInfo?.defaultScreenList)
        }

        currFragment?.presenter?.requestListData(
            clientListReq,
            currClientTabInfo?.allowApply ?: false,
            currClientTabInfo?.allowAssign ?: false,
            currClientTabInfo?.allowAssign ?: false,
            currClientTabInfo?.allowGiveUp ?: false,
            currClientTabInfo?.allowSendMsg ?: false
        )
    }

    /**
     * Runs after each response and proceeds only when all four inputs are non-null. Example:
     * scope, sort and filter have answered (requestCount is 3) but tab info has not, so progress
     * is hidden and nothing shows until setOrderListAndTabLayout calls back in through
     * findClientTabInfo. An empty scope or sort answer leaves its field null, so in that case the
     * list is not built here.
     */
    private fun loadList() {
        if (resourceScopeInfos == null || clientSortList == null || businessObjInfo == null || clientFilterRes == null) {
            if (requestCount >= 3) {
                clientV2ListViewModel.onHideProgress()
            }
            return
        }
        switchFragment()
    }

    private var currFragment: ClientListFragment? = null
    /**
     * Each call creates a fresh fragment rather than reloading the current one. Its arguments
     * therefore carry a snapshot of the scope, sort and filter choices as read by
     * getClientListParam at this moment.
     */
    private fun switchFragment() {
        currFragment = ClientListFragment()
        currFragment?.arguments = Bundle().apply {
            putInt("pageType", pageType)
            putInt("realType", pageType)
            putSerializable("clientListParam", getClientListParam() as Serializable)
        }
        // The replace is posted as a UI event for the frameLay container. The new fragment's
        // presenter may not exist yet when this returns, which changeToMulti allows for.
        clientV2ListViewModel.getUiEventLiveData().value = ActivityEvent.obtainReplaceFragmentEvent(
            databinding.frameLay.id,
            currFragment!!
        )
        // Keeps multi-select across a rebuild by putting the new fragment into it as well.
        if ((clientV2ListViewModel.getUIModel() as BaseClientV2ListUIModel).isMulti) {
            changeToMulti()
        }

    }

    /**
     * Builds the request from the route, the scope dialog's current selection, the sort dialog and
     * the filter dialog. Any dialog not yet created leaves its fields null.
     */
    private fun getClientListParam(): ClientListParam {
        val clientListReq =
            ClientListReq()
        clientListReq.stage = clientV2ListParam?.stage
        clientListReq.type = pageType
        clientListReq.routeSource = clientV2ListParam?.id
        clientListReq.searchMemory = clientV2ListParam?.searchMemory ?: false

        val resourceInfo =
            scopeMenuDialog?.selectMenuInfo?.target as? ClientResourceInfo
        if (pageType == 2) {
            clientListReq.resourcesScope = resourceInfo?.id
        } else {
            clientListReq.publicSeaId = resourceInfo?.id
        }
        clientListReq.functionInfos = resourceInfo?.functions

        clientListReq.orderByRule = clientSortDialog?.getSelectedSort()?.id
        clientListReq.orderByApiName = clientSortDialog?.getSelectedSortAttribute()?.apiName
        // Once the filter dialog exists, its selection is used even when empty. Before that, the
        // current tab's default filters apply.
        if (clientFilterDialogFragment != null) {
            clientListReq.screenList = clientFilterDialogFragment?.selectedFilterList
        } else {
            clientListReq.screenList = getDefaultScreenList(currClientTabInfo?.defaultScreenList)
        }

        return ClientListParam(clientListReq, currClientTabInfo)
    }

    /**
     * 获取默认筛选数据
     */
    private fun getDefaultScreenList(infos: List<ClientFilterInfo?>?): List<ScreenInfo>? {
        // Returns null rather than an empty list when there are no default filters.
        if (infos.isNullOrEmpty()) {
            return null
        }
        val arrayList = ArrayList<ScreenInfo>()
        for (item in infos) {
            // Null entries are skipped, but an item whose list is null still yields a ScreenInfo,
            // just without a valueList.
            if (item == null) {
                continue
            }
            val screenInfo = ScreenInfo()
            screenInfo.fieldType = item.fieldType
            screenInfo.apiName = item.apiName
            item.list?.let {
                val defaultArray = ArrayList<String>()
                for (child in it) {
                    // Example: children with id a (default), an empty id (default) and id b (not
                    // default) give valueList [a].
                    if (child != null && child.default!!) {
                        child.id?.let {
                            if (it.isNotEmpty()) {
                                defaultArray.add(it)
                            }
                        }
                    }
                }
                screenInfo.valueList = defaultArray
            }
            arrayList.add(screenInfo)
        }
        return arrayList
    }

    /**
     * Takes the first top entry whose stage matches the route stage as the current tab. It shows
     * the add icon when that entry has a create route, and enables multi-select when any allow
     * flag is true. loadList runs even when nothing matches, leaving currClientTabInfo as it was.
     */
    protected open fun findClientTabInfo() {
        if (businessObjInfo == null) {
            return
        }
        if (!businessObjInfo?.top.isNullOrEmpty()) {
            for (item in businessObjInfo?.top!!) {
                if (item.stage == clientV2ListParam?.stage) {
                    currClientTabInfo = item
                    clientV2ListViewModel
                        .switchShowAddIconStatus(!item.createRoute.isNullOrEmpty())
                    clientV2ListViewModel.switchShowMutil(
                        item.allowApply == true || item.allowDelete == true || item.allowGiveUp == true || item.allowAssign == true || item.allowSendMsg == true
                    )
                    break
                }
            }
        }
        loadList()
    }

    private var scopeMenuDialog: SelectListDialog? = null
    private fun initScopeTitleDialog() {
        // With no scopes there is no dialog, so every later selection read returns null.
        if (resourceScopeInfos.isNullOrEmpty()) {
            return
        }
        val menuList = ArrayList<SelectMenuInfo>()
        var selectMenuInfo: SelectMenuInfo? = null
        resourceScopeInfos?.let {
            for (item in it) {
                val scopeMenu = SelectMenuInfo(item.name, item)
                menuList.add(scopeMenu)
                // The loop does not stop at a match, so the last entry with default true becomes
                // the preselection; if none is marked, nothing is preselected.
                if (item.default == true) {
                    selectMenuInfo = scopeMenu
                }
            }
        }

        scopeMenuDialog = SelectListDialog.createDefaultDialog(
            getContext(),
            menuList,
            selectMenuInfo,
            CustomRecyclerBaseAdapter.OnItemClickListener { holder, position, id ->
                onScopeTitleClick(scopeMenuDialog?.selectMenuInfo)
                changeTitle()
                // For pageType 1 the filter request takes the new scope id, and the filter
                // fragment's arguments hold the old one. So the filter fragment and sort dialog
                // are dropped and their data cleared, which makes loadList wait again. Both are
                // then requested anew, and their callbacks rebuild the dialogs and the list. Other
                // page types only rebuild the list.
                if (pageType == 1) {
                    clientFilterDialogFragment?.remove((getContext() as AppCompatActivity).supportFragmentManager)
                    clientFilterDialogFragment = null
                    clientSortDialog = null
                    clientFilterRes = null
                    clientSortList = null
                    // With no sort dialog left, this marks the sort tab as all-default.
                    switchSortTabStatus()

                    clientV2ListViewModel.requestFilterData(
                        clientV2ListParam?.stage,
                        pageType,
                        clientV2ListParam?.id,
                        (scopeMenuDialog?.selectMenuInfo?.target as? ClientResourceInfo)?.id,
                        clientV2ListParam?.searchMemory
                    )
                    clientV2ListViewModel.requestOrderType(
                        clientV2ListParam?.stage,
                        pageType,
                        clientV2ListParam?.id
                    )
                } else {
                    switchFragment()
                }
            })
    }

    private fun switchSortTabStatus() {
        // Passes true, meaning all-default, while no sort dialog exists.
        clientV2ListViewModel.switchSortTabStatus(clientSortDialog?.isSelectedAllDefault() ?: true)
    }

    private fun switchFilterTabStatus() {
        // The tab is highlighted when the dialog has a current selection or its isBakHasSelected
        // flag is set, and not highlighted while no dialog exists.
        clientV2ListViewModel.switchFilterTabStatus(
            clientFilterDialogFragment?.let {
                it.selectedFilterList.isNotEmpty() || it.isBakHasSelected
            } ?: false
        )
    }

    /**
     * Hook for subclasses, called before the title changes; empty here.
     */
    protected open fun onScopeTitleClick(menuInfo: SelectMenuInfo?) {

    }

    protected open fun changeTitle() {
        // The title is null when no scope is preselected or chosen.
        clientV2ListViewModel.changeTitle(scopeMenuDialog?.selectMenuInfo?.title)
    }

    /**
     * Empty here; the scope list arrives through setResourceScopeV2 instead.
     */
    override fun setResourceScope(resourceScopeInfo: ClientFilterInfo?) {

    }

    override fun setOrderListAndTabLayout(businessObjInfo: ClientBusinessObjInfo?) {
        // Tab info is not counted in requestCount; findClientTabInfo ends in loadList.
        this.businessObjInfo = businessObjInfo
        findClientTabInfo()
    }

    override fun setResourceScopeV2(resourceScopeInfos: List<ClientResourceInfo>?) {
        requestCount++
        if (resourceScopeInfos.isNullOrEmpty()) {
            // An empty answer counts twice because no filter request follows it. The second
            // increment takes the place of the filter response, so requestCount can still reach 3
            // and loadList can hide the progress.
            requestCount++
            loadList()
            return
        }

        this.resourceScopeInfos = resourceScopeInfos
        // With a single scope there is nothing to choose, so the arrow is hidden and titleClick
        // ignores taps.
        if (resourceScopeInfos.size == 1) {
            clientV2ListViewModel.changeTitleArrowShowState(false)
        }
        initScopeTitleDialog()
        changeTitle()

        loadList()
        // Sent only after the dialog exists, because it passes the preselected scope id.
        clientV2ListViewModel.requestFilterData(
            clientV2ListParam?.stage,
            pageType,
            clientV2ListParam?.id,
            (scopeMenuDialog?.selectMenuInfo?.target as? ClientResourceInfo)?.id,
            clientV2ListParam?.searchMemory
        )
    }

    override fun setSortList(sortList: List<ClientV2Sort>?) {
        // Counted even when empty; an empty list leaves clientSortList null, so loadList keeps
        // waiting.
        requestCount++
        if (sortList.isNullOrEmpty()) {
            loadList()
            return
        }
        clientSortList = sortList
        // The dialog is created before setData so that a later sortClick shows these entries.
        initSortrDialog()
        clientSortDialog?.setData(sortList)
        loadList()
    }

    /*****
     * 设置筛选的数据
     */
    private var clientFilterDialogFragment: ClientFilterDialogFragment? = null
    override fun setFilterInfo(clientFilterRes: ClientFilterRes?) {
        // The fragment is created first so it can take the data. The count, the stored result, the
        // tab state and loadList run inside the callback handed to it, so they happen only when
        // the fragment invokes that callback.
        iniFilterDialog()
        clientFilterDialogFragment?.setFilterInfo(clientFilterRes) {
            requestCount++
            this.clientFilterRes = clientFilterRes
            switchFilterTabStatus()
            loadList()
        }
    }

    override fun showActivityEntry(mgmActivityInfo: IActivityInfo) {
        // Only the value 1 means shown or closable.
        var showEntry = mgmActivityInfo.isShow == 1
        var canClose = mgmActivityInfo.isCanClose == 1
        if (showEntry) {
            databinding.activityEntryRl.visibility = View.VISIBLE
            // Clearing first keeps repeated calls from stacking icons.
            if (databinding.activityEntryRoot.childCount > 0) {
                databinding.activityEntryRoot.removeAllViews()
            }
            val icon = ImageDraweeView(getContext())
            icon.layoutParams =
                RelativeLayout.LayoutParams(DensityUtil.dp2px(84f), DensityUtil.dp2px(84f))
            icon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Navigation is skipped for an empty link, but the tap is still logged.
                    if (!mgmActivityInfo.linkUrl.isNullOrEmpty()) {
                        WRouter.getInstance().build(mgmActivityInfo.linkUrl).navigation()
                    }
                    StatisticsUtil.tap(null, "xkb_yqlb_icon", "xkb_floating_window")
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
            databinding.activityEntryRoot.addView(icon)
            val options = DisplayImageOptions.Builder(
                ApplicationWrapper.getAInstance().application as Context
            )
                .build()
            ImageLoader.getInstance().displayImage(
                mgmActivityInfo.bannerImg,
                icon,
                options
            )

            if (canClose) {
                databinding.activityClose.visibility = View.VISIBLE
                databinding.activityClose.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The close button only asks the view model to close the entry, identified
                        // by its businessType.
                        clientV2ListViewModel.requestCloseActivityEntry(
                            mgmActivityInfo.businessType
                        )
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }
                })
            } else {
                databinding.activityClose.visibility = View.GONE
            }
        } else {
            databinding.activityEntryRl.visibility = View.GONE
            if (databinding.activityEntryRoot.childCount > 0) {
                databinding.activityEntryRoot.removeAllViews()
            }
        }
    }

    open fun titleClick(view: View) {
        // A single scope offers no choice, matching the arrow hidden in setResourceScopeV2.
        if (resourceScopeInfos?.size == 1) {
            return
        }
        scopeMenuDialog?.show()
    }

    fun searchClick(view: View) {
        // The tab info is deep-copied through a JSON round trip, so clearing its permission fields
        // below leaves currClientTabInfo untouched. If serialising yields nothing or parsing
        // throws, no tab info is passed on.
        var newClientTabInfo: ClientTabInfo? = null
        currClientTabInfo?.let {
            val tempStr = WJSON.toJSONString(it)
            if (!tempStr.isNullOrEmpty()) {
                try {
                    newClientTabInfo = WJSON.parseObject(tempStr, ClientTabInfo::class.java)
                    newClientTabInfo?.apply {
                        //清除所有权限相关的属性
                        createRoute = null
                        iconUrl = null
                        defaultScreenList = null
                        allowApply = false
                        allowAssign = false
                        allowDelete = false
                        allowGiveUp = false
                        allowSendMsg = false
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }

        var clientResourceInfo =
            scopeMenuDialog?.selectMenuInfo?.target as? ClientResourceInfo
        // The search page receives the page type, the selected scope id, the stripped tab copy,
        // and the stage under both objectId and stage.
        WRouter.getInstance()
            .build(
                "/client/search".addRouteParam("type", pageType)
                    .addRouteParam("clientResourceItemInfoId", clientResourceInfo?.id)
                    .addRouteParam("clientTabInfo", newClientTabInfo)
                    .addRouteParam("objectId", clientV2ListParam?.stage).addRouteParam(
                        "stage",
                        clientV2ListParam?.stage
                    )
            ).navigation()
        StatisticsUtil.tap(
            getContext(),
            "_client_list",
            "find",
            "page_type" to clientV2ListParam?.stage
        )
    }

    fun addMoreClick(view: View) {
        // findClientTabInfo enables the add icon only for a tab with a non-empty createRoute.
        WRouter.getInstance().build(currClientTabInfo?.createRoute).navigation()
        StatisticsUtil.tap(
            getContext(),
            "_client_list",
            "new_order",
            "page_type" to clientV2ListParam?.stage
        )
    }

    private var clientSortDialog: ClientSortDialog? = null
    fun sortClick(view: View) {
        StatisticsUtil.tap(
            getContext(),
            "_client_list",
            "sort",
            "page_type" to clientV2ListParam?.stage
        )
        // Created on demand, since the sort list may not have arrived yet.
        initSortrDialog()
        clientSortDialog?.show()
    }

    private fun iniFilterDialog() {
        // Created once. Its arguments capture the scope id selected at this moment, which is why
        // pageType 1 discards it on a scope change.
        if (clientFilterDialogFragment == null) {
            clientFilterDialogFragment = ClientFilterDialogFragment().apply {
                val bundle = Bundle()
                bundle.putInt("pageType", this@BaseClientV2ListPresenter.pageType)
                bundle.putString("stage", clientV2ListParam?.stage)
                bundle.putString(
                    "publicSeaId",
                    (scopeMenuDialog?.selectMenuInfo?.target as? ClientResourceInfo)?.id
                )
                bundle.putBoolean("searchMemory", clientV2ListParam?.searchMemory ?: false)
                clientV2ListParam?.id?.let {
                    bundle.putInt("routeSource", it)
                }
                arguments = bundle
                // Applying filters rebuilds the list, and closing the dialog refreshes the filter
                // tab highlight.
                this.setOnFilterListener {
                    switchFragment()
                    StatisticsUtil.tap(
                        this.context,
                        null,
                        "done_filter",
                        "page_type" to clientV2ListParam?.stage
                    )
                }
                this.setOnDismissListener {
                    switchFilterTabStatus()
                }
                this.create(
                    (this@BaseClientV2ListPresenter.getContext() as AppCompatActivity).supportFragmentManager,
                    "ClientFilterDialogFragment"
                )
            }
        }
    }

    private fun initSortrDialog() {
        // The first callback applies the sort by rebuilding the list and logs done_sort; the
        // second only logs redo_sort. Dismissing the dialog refreshes the sort tab highlight.
        if (clientSortDialog == null) {
            clientSortDialog =
                ClientSortDialog(getContext(),
                    {
                        switchFragment()
                        StatisticsUtil.tap(
                            getContext(),
                            null,
                            "done_sort",
                            "page_type" to clientV2ListParam?.stage
                        )
                    },
                    {
                        StatisticsUtil.tap(
                            getContext(),
                            null,
                            "redo_sort",
                            "page_type" to clientV2ListParam?.stage
                        )
                    })
            clientSortDialog?.setOnDismissListener {
                switchSortTabStatus()
            }
        }
    }

    fun filterClick(view: View) {
        iniFilterDialog()
        // Uses the same tag that was given to create.
        clientFilterDialogFragment?.showNow(
            (getContext() as AppCompatActivity).supportFragmentManager,
            "ClientFilterDialogFragment"
        )
        StatisticsUtil.tap(
            getContext(),
            "_client_list",
            "fiter",
            "page_type" to clientV2ListParam?.stage
        )
    }

    private fun changeToMulti() {
        // The view-model flag is set first, so the mode switches even if the list can only be told
        // later.
        clientV2ListViewModel.switchMultiStatus(true)
        // A fragment just added by switchFragment may have no presenter yet. One retry is made
        // after 100 ms, and if the presenter is still absent, multipeOp is not called.
        currFragment?.presenter?.let {
            currFragment?.presenter?.multipeOp()
        } ?: run {
            // 列表页面尚未就绪时延迟进入多选
            databinding.frameLay.postDelayed({
                currFragment?.presenter?.multipeOp()
            }, 100L)
        }
    }

    fun multiClick(view: View) {
        changeToMulti()
    }

    fun multiAllClick(view: View) {
        currFragment?.presenter?.allIn()
    }

    fun multiCancelClick(view: View) {
        multiCancel()
    }

    private fun multiCancel() {
        // No delay is needed here: without a presenter there is no selection to cancel.
        clientV2ListViewModel.switchMultiStatus(false)
        currFragment?.presenter?.let {
            currFragment?.presenter?.cancelMultipeOp()
        }
    }

    override fun onBackPressed(): Boolean {
        // Back first leaves multi-select and consumes the press; only otherwise does the base
        // handling run.
        val uiModel = clientV2ListViewModel
            .getUIModel() as BaseClientV2ListUIModel
        if (uiModel.isMulti) {
            multiCancel()
            return true
        }
        return super.onBackPressed()
    }

}
