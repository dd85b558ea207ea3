/*
 * Drives the page that edits an existing record's form. onCreate reads the route from the
 * launching Intent, puts a MultiplexfieldAdapter in edit mode and loads the form only when a stage
 * is present. The form and the product list arrive through setDetailEditInfo. While the page
 * lives, a keyboard listener and a MultiplexfieldCheckoutEvent subscription stay attached;
 * onDestroy releases both and closes any open search window. rightClick collects the fields, plus
 * id, stage, saleStageTaskId, DPID and relationId, into one WJSONObject and saves it.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.presenter

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.uis.recyclerview.layoutmanager.ExLinearLayoutManager
import com.wellatra.library.groups.uis.uikeyboard.util.KeyboardUtil
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.event.MultiplexfieldCheckoutEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.util.HookClickUtil
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter.MultiplexfieldAdapter
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.manager.uiSearchWindowManager.UISearchWindowManager
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.client.BusinessFlowValidatorBo
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.model.client.MultiplexfieldPageInfo
import com.wellatra.xcrm.model.product.ProductListInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.viewmodel.PageDetailEditViewModel
import com.wellatra.xcrm.modules.client.databinding.ActivityDetailEditBinding
import io.reactivex.disposables.Disposable
import java.util.UUID

/**
 * 详情编辑: loads the editable form of the route's record (id, stage, typeSea, saleStageTaskId),
 * checks the business flow when a field asks for it, and saves the form with the title bar's right
 * button.
 */
class PageDetailEditPresenter : BasePresenter<ActivityDetailEditBinding>(), IPageDetailEditPresenter {
    private lateinit var adapter: MultiplexfieldAdapter
    lateinit var pageDetailEditViewModel: PageDetailEditViewModel
    private var multiplexfieldCheckoutEvent: Disposable? = null
    /**
     * Held only so that onDestroy can detach it.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    var routerInfo = ClientDetailRoutePageInfo()

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
        pageDetailEditViewModel = getViewModel(PageDetailEditViewModel::class.java)
        (context as? Activity)?.let {
            HookClickUtil.hookAllClick(it)
            // 键盘收起时移除搜索联想弹窗
            keyboardLayoutListener = KeyboardUtil.attach(it, null, KeyboardUtil.OnKeyboardShowingListener { isShowing ->
                if (!isShowing) UISearchWindowManager.getInstance().removeCurrGuideView()
            })
            // Parsed after the click hook and the keyboard listener are set; when the context is
            // not an Activity, routerInfo keeps its default.
            routerInfo = RouteParamUtil.parseRouteParam(it.intent, ClientDetailRoutePageInfo::class.java) ?: ClientDetailRoutePageInfo()
        }
        // Throws if the presenter has no context.
        adapter = MultiplexfieldAdapter(context!!, lifecycleOwner)
        adapter.id = routerInfo.id
        adapter.stage = routerInfo.stage
        adapter.isEdit(true)
        adapter.fromPage = "/client/private/edit"
        adapter.registerSelectClientEvent()
        databinding.recyclerView.apply {
            layoutManager = ExLinearLayoutManager(context)
            this@PageDetailEditPresenter.adapter.layoutManager = layoutManager as ExLinearLayoutManager
            adapter = this@PageDetailEditPresenter.adapter
        }
        // 商机阶段不走该校验
        multiplexfieldCheckoutEvent = RxBus.registerCommon(MultiplexfieldCheckoutEvent::class.java) { _ ->
            val stage = routerInfo.stage
            // A null stage also skips the check; otherwise the adapter's current dataList is sent.
            if (stage != null && stage != "o_niche") {
                pageDetailEditViewModel.checkOut(routerInfo.id, stage, adapter.dataList)
            }
        }
        // Without a stage nothing is requested, and the list stays empty.
        if (!routerInfo.stage.isNullOrEmpty()) {
            pageDetailEditViewModel.onCreate(routerInfo.id, routerInfo.stage, routerInfo.typeSea, routerInfo.saleStageTaskId)
        }
    }

    override fun rightClick(view: View) {
        super.rightClick(view)
        val commitList = adapter.formartCommitMultiflexInfos()
        // An empty list means a field failed its check: the list scrolls to that field.
        if (commitList.isNullOrEmpty()) {
            databinding.recyclerView.stopScroll()
            // Scrolls so that the field at adapter.indexOf sits at the top.
            databinding.recyclerView.scrollToPositionWithOffset(adapter.indexOf, 0)
            return
        }
        val params = WJSONObject()
        params["id"] = routerInfo.id
        params["stage"] = routerInfo.stage
        // id, stage and saleStageTaskId come from the route, not from the form.
        params["saleStageTaskId"] = routerInfo.saleStageTaskId
        adapter.formartGroupCommitMultiflexInfos(params)
        // Written after the adapter's values, so these keys hold the adapter's DPID and
        // relationId, with an empty string in place of null.
        params["DPID"] = adapter.DPID ?: ""
        params["relationId"] = adapter.relationId ?: ""
        pageDetailEditViewModel.saveDate(params)
    }

    override fun setDetailEditInfo(infos: MultiplexfieldPageInfo, productListInfo: ProductListInfo?) {
        pageDetailEditViewModel.initView(infos.title)
        infos.list?.let {
            // productFillFlag is set before parsing and becomes false when the page info leaves it
            // null.
            adapter.productFillFlag = infos.productFillFlag ?: false
            adapter.parseMultiplexfieldGroupInfo(it, productListInfo, true, infos.directSelling, infos.productEditFlag)
        }
    }

    override fun setBusinessFlowValidatorResultBoInfo(it: BusinessFlowValidatorBo?) {
        val message = it?.message
        // Hides the announcement bar when there is no message.
        if (message.isNullOrEmpty()) {
            databinding.announcementView.goneAnim()
            return
        }
        databinding.announcementView.showAnim(message)
        // A tap stores the full result under a new UUID with IWebComponent; the web route receives
        // only that key and the stage, or an empty string for a null stage.
        databinding.announcementView.setOnClickListener { _ ->
            val dataKey = UUID.randomUUID().toString()
            DubboAdapter.get<IWebComponent>(IWebComponent::class.java).putWebData(dataKey, it)
            val mapParam = hashMapOf("stage" to (routerInfo.stage ?: ""), "dataKey" to dataKey)
            WRouter.getInstance().build(RoutePath.withParam("/h5/client/repeat-result", mapParam)).navigation()
        }
    }

    override fun refreshPicData(position: Int, url: String?, filePath: String?) {
        if (url != null) {
            // Throws if position is outside adapter.dataList.
            val info = adapter.dataList[position]
            if (info.value == null) {
                info.value = arrayListOf(url)
                // Only the first picture keeps the local filePath in valueStr; later pictures
                // store the url in both lists.
                info.valueStr = arrayListOf(filePath ?: url)
            } else {
                info.value?.add(url)
                info.valueStr?.add(url)
            }
        }
        // Refreshes every row, also when url is null.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        // Detached before the base teardown, using the context as an Activity or null.
        keyboardLayoutListener?.let { KeyboardUtil.detach(context as? Activity, it) }
        super.onDestroy(lifecycleOwner)
        multiplexfieldCheckoutEvent?.dispose()
        // Closes any search window that is still open, so it does not outlive the page.
        UISearchWindowManager.getInstance().removeCurrGuideView()
    }
}
