/*
 * Drives a create-record form page. On creation it reads route parameters from the launching
 * intent, starts the view model with them, and sets up a field adapter on the recycler view. The
 * view model reports back through setPageInfo to fill the form,
 * setBusinessFlowValidatorResultBoInfo to show or hide a banner, and onSaveSuc to return the saved
 * id and stage to the caller. The right-button click runs saveData, which gathers the adapter's
 * values into a JSON object and hands it to the view model. onCreate must run before any other
 * callback, because adapter and createPageViewModel are lateinit and routerInfo is filled there;
 * onDestroy releases the keyboard listener, the bus subscription and the layout listener.
 */
package com.wellatra.xcrm.modules.client.acitvity.trade.create.presenter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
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
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter.MultiplexfieldAdapter
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.manager.uiSearchWindowManager.UISearchWindowManager
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.client.BusinessFlowValidatorBo
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.model.client.MultiplexfieldPageInfo
import com.wellatra.xcrm.model.product.ProductListInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.client.acitvity.createPage.CreatePageActivity
import com.wellatra.xcrm.modules.client.acitvity.createPage.presenter.ICreatePagePresenter
import com.wellatra.xcrm.modules.client.acitvity.trade.create.viewmodel.TradeCreatePageViewModel
import com.wellatra.xcrm.modules.client.databinding.ActivityTradeCreatePageBinding
import io.reactivex.disposables.Disposable
import java.util.UUID

class TradeCreatePagePresenter : BasePresenter<ActivityTradeCreatePageBinding>(),
    ICreatePagePresenter {
    /**
     * Assigned only in onCreate, so any callback that reaches it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: MultiplexfieldAdapter
    lateinit var createPageViewModel: TradeCreatePageViewModel
    /**
     * Starts empty and is replaced in onCreate from the intent. It stays empty if the context is
     * not an Activity or the parse returns null, and then every stage check below sees null.
     */
    var routerInfo = ClientDetailRoutePageInfo()
    /**
     * Kept so onDestroy can detach the same listener. It stays null when the context is not an
     * Activity.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private lateinit var webComponent: IWebComponent

    init {
        // Looked up once at construction. It is used only to hand the validator result to the web
        // page opened from the banner.
        webComponent = DubboAdapter.get(IWebComponent::class.java)
    }

    private val onLayoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
    }

    private fun addOnLayoutChangeListener(view: View) {
        // Removing first keeps repeated calls from registering the same listener twice.
        removeOnLayoutChangeListener(view)
        view.addOnLayoutChangeListener(onLayoutChangeListener)
    }

    private fun removeOnLayoutChangeListener(view: View) {
        view.removeOnLayoutChangeListener(onLayoutChangeListener)
    }

    /**
     * Handle for the checkout-event subscription, disposed in onDestroy.
     */
    private var multiplexfieldCheckoutEvent: Disposable? = null

    override fun onCreate(lifecycleOwner: LifecycleOwner?) {
        super.onCreate(lifecycleOwner)

        // This cast is unchecked, so the host context must be an AppCompatActivity or this line
        // throws ClassCastException.
        HookClickUtil.hookAllClick(getContext() as AppCompatActivity)

        createPageViewModel = getViewModel(TradeCreatePageViewModel::class.java)

        val activity = getContext() as? Activity
        activity?.let {
            keyboardLayoutListener = KeyboardUtil.attach(it, null, KeyboardUtil.OnKeyboardShowingListener { })
        }

        activity?.let {
            routerInfo = RouteParamUtil.parseRouteParam(it.intent,
                ClientDetailRoutePageInfo::class.java) ?: ClientDetailRoutePageInfo()

            // With a null or empty stage, the view model's onCreate is skipped entirely.
            if (!routerInfo.stage.isNullOrEmpty()) {
                createPageViewModel.onCreate(
                    routerInfo.objectId, routerInfo.id, routerInfo.stage,
                    routerInfo.phoneNumber, routerInfo.saleStageTaskId,routerInfo.fromeWhere)
            }
        }
        adapter = MultiplexfieldAdapter(getContext(), lifecycleOwner)
        adapter.isCompleteType = false
        // Uses the same guard as above, so without a stage the adapter keeps its own default id,
        // stage and objectId.
        if (!routerInfo.stage.isNullOrEmpty()) {
            adapter.id = routerInfo.id
            adapter.stage = routerInfo.stage
            adapter.objectId = routerInfo.objectId
        }


        databinding.recyclerView.let {
            addOnLayoutChangeListener(it)
            it.layoutManager = ExLinearLayoutManager(it.context)
            adapter.isEdit(true)
            adapter.fromPage = "/client/private/create"
            if (!routerInfo.stage.isNullOrEmpty()) {
                adapter.stage = routerInfo.stage
            }
            // The layout manager was set to an ExLinearLayoutManager a few lines up, so this cast
            // matches what was assigned.
            adapter.layoutManager = it.layoutManager as ExLinearLayoutManager
            it.adapter = adapter
        }

        // Every checkout event re-checks the adapter's current dataList, except when the stage is
        // null or "o_niche". For those stages the event is ignored.
        multiplexfieldCheckoutEvent = RxBus.registerCommon(MultiplexfieldCheckoutEvent::class.java) { _ ->
            val stage = routerInfo.stage
            if (stage != null && stage != "o_niche")
                createPageViewModel.checkOut(routerInfo.id, stage, adapter.dataList)
        }
    }

    override fun onResume(lifecycleOwner: LifecycleOwner?) {
        super.onResume(lifecycleOwner)
        // Maps the stage to a fixed label for statistics. "o_niche" and "o_order" get the same
        // label, and any other stage gives null, which passes a null action_field pair.
        val level2 = when (routerInfo.stage) {
            "o_clue" -> {
                "操作新建线索"
            }
            "o_niche" -> {
                "操作新建商机"
            }
            "o_order" -> {
                "操作新建商机"
            }
            "o_customer" -> {
                "操作新建客户"
            }
            else -> {
                null
            }
        }
        // Page-view start, paired with pvOut in onPause under the same page key and pairs.
        StatisticsUtil.pv(
            getContext(),
            "_client_private_create",
            level2?.let { Pair("action_field", it) },
            Pair("pageType", routerInfo.stage)
        )
    }

    override fun onPause(lifecycleOwner: LifecycleOwner?) {
        super.onPause(lifecycleOwner)
        // This mapping repeats the one in onResume and must stay in step with it, so the start and
        // end records match.
        val level2 = when (routerInfo.stage) {
            "o_clue" -> {
                "操作新建线索"
            }
            "o_niche" -> {
                "操作新建商机"
            }
            "o_order" -> {
                "操作新建商机"
            }
            "o_customer" -> {
                "操作新建客户"
            }
            else -> {
                null
            }
        }
        StatisticsUtil.pvOut(
            getContext(),
            "_client_private_create",
            level2?.let { Pair("action_field", it) },
            Pair("pageType", routerInfo.stage)
        )
    }

    override fun rightClick(view: View?) {
        super.rightClick(view)
        saveData()
    }

    override fun setPageInfo(info: MultiplexfieldPageInfo, infos: ProductListInfo?) {
        createPageViewModel.initView(info.title)

        // A null field list leaves the adapter untouched; only the title is set.
        info.list?.let {
            adapter.parseMultiplexfieldGroupInfo(
                it,
                infos,
                true, info.directSelling, info.productEditFlag
            )
            // This applies only when creating a stage "o_niche" record from objectId "o_customer".
            // Each type-14 field associated with "o_customer" then triggers a contacts-tab request
            // using its first value, or null if value is null.
            if (routerInfo.stage == "o_niche" && routerInfo.objectId == "o_customer") {
                it.forEach { groupInfo ->
                    groupInfo.fieldList?.forEach { multiplexfieldInfo ->
                        if (multiplexfieldInfo.fieldType != null &&
                            multiplexfieldInfo.fieldType == 14 &&
                            "o_customer" == multiplexfieldInfo.associationStage
                        ) {
                            adapter.requestRelationConstactsTab(multiplexfieldInfo.value?.get(0))
                        }
                    }
                }
            }
        }
    }

    override fun setBusinessFlowValidatorResultBoInfo(info: BusinessFlowValidatorBo?) {
        // A null info object or a null or empty message hides the banner.
        if (info?.message.isNullOrEmpty()) {
            databinding.announcementView.goneAnim()
        } else {
            val message = info?.message
            // Copies the message into a local so the null check gives a non-null String for
            // showAnim.
            if (message == null) {
                databinding.announcementView.goneAnim()
            } else {
                databinding.announcementView.showAnim(message)
                databinding.announcementView.setOnClickListener {
                    // A fresh random key stores this info in webComponent; the same key goes to
                    // the web page as a route parameter so it can fetch the data.
                    val dataKey = UUID.randomUUID().toString()
                    webComponent.putWebData(dataKey, info)

                    WRouter.getInstance()
                        .build(
                            RoutePath.withParam(
                                "/h5/client/repeat-result", HashMap<String, String>().apply {
                                    // A null stage is sent as an empty string.
                                    this["stage"] = routerInfo.stage ?: ""
                                    this["dataKey"] = dataKey
                                }
                            )
                        ).navigation()
                }
            }
        }
    }

    override fun onSaveSuc(id: String, stage: String) {
        val intent = Intent()
        intent.putExtra("id", id)
        intent.putExtra("stage", stage)

        // The result code 1002 and the finish happen only when the host is a CreatePageActivity.
        // With any other host, nothing is returned and the page stays open.
        if (getContext() != null && getContext() is CreatePageActivity) {
            (getContext() as Activity).setResult(1002, intent)
            (getContext() as Activity).finish()
        }
    }

    private fun saveData() {
        StatisticsUtil.tap(
            getContext(),
            "_client_private_create",
            "save",
            "page_type" to routerInfo.stage
        )
        // A null or empty list stops the save. The list is halted and scrolled to adapter.indexOf
        // with zero offset.
        val list = adapter.formartCommitMultiflexInfos()
        if (list.isNullOrEmpty()) {
            databinding.recyclerView.stopScroll()
            databinding.recyclerView.scrollToPositionWithOffset(adapter.indexOf, 0)
        } else {
            if (list.size > 0) {
                val json = WJSONObject()
                json["id"] = routerInfo.id
                json["objectId"] = routerInfo.objectId
                json["stage"] = routerInfo.stage
                // Defaults to 2 when the route gave no typeSea.
                json["typeSea"] = routerInfo.typeSea ?: 2
                json["phoneNumber"] = routerInfo.phoneNumber
                json["saleStageTaskId"] = routerInfo.saleStageTaskId

                // The adapter writes its grouped field values into the same json before DPID and
                // relationId are added.
                adapter.formartGroupCommitMultiflexInfos(json)
                // A null or empty DPID is stored as "", and relationId below is handled the same
                // way.
                json["DPID"] = if (adapter.DPID.isNullOrEmpty()) "" else adapter.DPID
                json["relationId"] = if (adapter.relationId
                        .isNullOrEmpty()
                ) "" else adapter.relationId
                // Only an order whose json holds a non-empty moneyKeyList goes to
                // saveOrderWithReturnmoney. Every other case, including orders without that array,
                // goes to saveDate.
                if (routerInfo.stage == "o_order") {
                    val jsonList = json.getJSONArray("moneyKeyList")
                    if (!jsonList.isNullOrEmpty()) {
                        createPageViewModel.saveOrderWithReturnmoney(
                            json, routerInfo.stage,
                            routerInfo.scene,
                            routerInfo.directBack
                        )
                    } else {
                        createPageViewModel.saveDate(
                            json, routerInfo.stage,
                            routerInfo.scene,
                            routerInfo.directBack
                        )
                    }
                } else {
                    createPageViewModel.saveDate(
                        json, routerInfo.stage,
                        routerInfo.scene,
                        routerInfo.directBack
                    )
                }
            }
        }
    }

    override fun refreshPicData(position: Int, url: String?, filePath: String?) {
        // A null url changes no data, but the list is still refreshed below. position is not
        // range-checked, so an index outside dataList throws.
        url?.let {
            if (adapter.dataList[position].value == null) {
                // The first picture creates both lists. value gets the url, and valueStr gets
                // filePath when it is given, else the url.
                adapter.dataList[position].value = arrayListOf(it)
                adapter.dataList[position].valueStr = arrayListOf(filePath ?: it)
            } else {
                adapter.dataList[position].value?.add(it)
                adapter.dataList[position].valueStr?.add(it)
            }
        }
        // Rebinds the whole list, not just the changed row.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy(lifecycleOwner: LifecycleOwner?) {
        // The keyboard listener is detached before super.onDestroy runs.
        keyboardLayoutListener?.let {
            KeyboardUtil.detach(getContext() as? Activity, it)
        }
        super.onDestroy(lifecycleOwner)
        // Disposing the subscription keeps checkout events posted after destruction from reaching
        // the view model.
        multiplexfieldCheckoutEvent?.let {
            if (!it.isDisposed) it.dispose()
        }
        databinding.recyclerView.let {
            removeOnLayoutChangeListener(it)
        }
        // Asks the shared UISearchWindowManager instance to remove its current guide view as the
        // page goes away.
        UISearchWindowManager.getInstance().removeCurrGuideView()
    }
}
