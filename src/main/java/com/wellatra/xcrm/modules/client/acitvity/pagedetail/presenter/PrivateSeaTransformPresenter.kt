/*
 * Drives the form that turns a record into a client. onCreate reads id and stage from the
 * launching Intent, hands them to a MultiplexfieldAdapter in edit mode and asks the view model to
 * load. Results come back through the overridden setPageInfo, setBusinessFlowValidatorResultBoInfo
 * and refreshPicData. A MultiplexfieldCheckoutEvent on RxBus triggers a business-flow check of the
 * current fields, and rightClick gathers the fields into one WJSONObject and saves it.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.uis.recyclerview.layoutmanager.ExLinearLayoutManager
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.event.MultiplexfieldCheckoutEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter.MultiplexfieldAdapter
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.client.BusinessFlowValidatorBo
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.model.client.MultiplexfieldPageInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.viewmodel.PrivateSeaTransformViewModel
import com.wellatra.xcrm.modules.client.databinding.ActivityPrivateSeaTransformBinding
import io.reactivex.disposables.Disposable
import java.util.UUID

/**
 * 线索转客户: shows the form the server gives for the record of the route's id and stage, checks
 * the business flow when a field asks for it, and submits the form with the title bar's right
 * button.
 */
class PrivateSeaTransformPresenter : BasePresenter<ActivityPrivateSeaTransformBinding>(), IPrivateSeaTransformPresenterView {
    private lateinit var adapter: MultiplexfieldAdapter
    lateinit var privateSeaTransformViewModel: PrivateSeaTransformViewModel
    private var multiplexfieldCheckoutEvent: Disposable? = null
    /**
     * Keeps this empty instance when the context is not an Activity or the Intent yields nothing,
     * so later reads always have an object.
     */
    var routerInfo = ClientDetailRoutePageInfo()

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
        privateSeaTransformViewModel = getViewModel(PrivateSeaTransformViewModel::class.java)
        (context as? Activity)?.let {
            routerInfo = RouteParamUtil.parseRouteParam(it.intent, ClientDetailRoutePageInfo::class.java) ?: ClientDetailRoutePageInfo()
        }
        // Throws if the presenter has no context yet.
        adapter = MultiplexfieldAdapter(context!!, lifecycleOwner)
        // Set after routerInfo is parsed, so the adapter gets the route's values rather than the
        // defaults.
        adapter.id = routerInfo.id
        adapter.stage = routerInfo.stage
        adapter.isEdit(true)
        adapter.fromPage = "/client/privateseatransform"
        adapter.registerSelectClientEvent()
        databinding.recyclerView.apply {
            layoutManager = ExLinearLayoutManager(context)
            // The adapter gets the same layout manager instance that the list uses.
            this@PrivateSeaTransformPresenter.adapter.layoutManager = layoutManager as ExLinearLayoutManager
            adapter = this@PrivateSeaTransformPresenter.adapter
        }
        // Kept so that onDestroy can dispose it; without a stage no check runs.
        multiplexfieldCheckoutEvent = RxBus.registerCommon(MultiplexfieldCheckoutEvent::class.java) { _ ->
            routerInfo.stage?.let { privateSeaTransformViewModel.checkOut(routerInfo.id, it, adapter.dataList) }
        }
        // Loads even when stage is null, unlike the detail edit presenters.
        privateSeaTransformViewModel.onCreate(routerInfo.id, routerInfo.stage)
    }

    override fun rightClick(view: View) {
        super.rightClick(view)
        val commitList = adapter.formartCommitMultiflexInfos()
        // An empty list means a field failed its check: the list scrolls to that field.
        if (commitList.isNullOrEmpty()) {
            databinding.recyclerView.stopScroll()
            // adapter.indexOf is read as the position of the failed field; offset 0 puts that
            // field at the top.
            databinding.recyclerView.scrollToPositionWithOffset(adapter.indexOf, 0)
            return
        }
        // id and stage are written first; formartGroupCommitMultiflexInfos then adds the field
        // values to the same object.
        val params = WJSONObject()
        params["id"] = routerInfo.id
        params["stage"] = routerInfo.stage
        adapter.formartGroupCommitMultiflexInfos(params)
        privateSeaTransformViewModel.saveDate(params)
    }

    override fun setPageInfo(info: MultiplexfieldPageInfo) {
        privateSeaTransformViewModel.initView(info.title)
        // Without a list the title is still set, but the rows stay as they were; the product list
        // argument is always null here.
        info.list?.let {
            adapter.parseMultiplexfieldGroupInfo(it, null, true, info.directSelling, info.productEditFlag)
        }
    }

    override fun setBusinessFlowValidatorResultBoInfo(it: BusinessFlowValidatorBo?) {
        val message = it?.message
        // A null or empty message hides the announcement bar.
        if (message.isNullOrEmpty()) {
            databinding.announcementView.goneAnim()
            return
        }
        databinding.announcementView.showAnim(message)
        // Each tap stores the whole result under a fresh UUID key with IWebComponent, and the
        // route to the web page carries only that key and the stage.
        databinding.announcementView.setOnClickListener { _ ->
            val dataKey = UUID.randomUUID().toString()
            DubboAdapter.get<IWebComponent>(IWebComponent::class.java).putWebData(dataKey, it)
            val mapParam = hashMapOf("stage" to (routerInfo.stage ?: ""), "dataKey" to dataKey)
            WRouter.getInstance().build(RoutePath.withParam("/h5/client/repeat-result", mapParam)).navigation()
        }
    }

    override fun refreshPicData(position: Int, url: String?, filePath: String?) {
        if (url != null) {
            // position must be inside adapter.dataList, or this throws.
            val info = adapter.dataList[position]
            if (info.value == null) {
                // For the first picture, value gets the url and valueStr gets the local filePath,
                // or the url when filePath is null. Later pictures add the url to both lists.
                info.value = arrayListOf(url)
                info.valueStr = arrayListOf(filePath ?: url)
            } else {
                info.value?.add(url)
                info.valueStr?.add(url)
            }
        }
        // Runs even when url is null.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        super.onDestroy(lifecycleOwner)
        // Stops the checkout subscription, so a later event no longer reaches this presenter.
        multiplexfieldCheckoutEvent?.dispose()
    }
}
