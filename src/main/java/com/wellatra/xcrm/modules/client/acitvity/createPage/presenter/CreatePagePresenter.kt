/*
 * Runs a form screen that creates a record whose kind comes from the route's stage value. onCreate
 * parses the route parameters, starts the view model and attaches a MultiplexfieldAdapter to the
 * RecyclerView. The view model then calls back into setPageInfo with the form definition and into
 * setBusinessFlowValidatorResultBoInfo with validation notices. A right-bar click runs saveData,
 * which has the adapter check and serialise the fields before the view model saves. onSaveSuc
 * returns the new id and stage to the caller, and onDestroy releases the keyboard, layout and
 * RxBus hooks that onCreate set up, while onResume and onPause send paired page-view statistics.
 */
package com.wellatra.xcrm.modules.client.acitvity.createPage.presenter

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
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
import com.wellatra.xcrm.model.client.MultiplexfieldGroupInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.MultiplexfieldPageInfo
import com.wellatra.xcrm.model.product.ProductListInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.client.acitvity.createPage.CreatePageActivity
import com.wellatra.xcrm.modules.client.acitvity.createPage.viewmodel.CreatePageViewModel
import com.wellatra.xcrm.modules.client.databinding.ActivityCreatePageBinding
import io.reactivex.disposables.Disposable
import java.util.UUID

class CreatePagePresenter : BasePresenter<ActivityCreatePageBinding>(), ICreatePagePresenter {
    /**
     * Assigned only in onCreate, so setPageInfo, saveData and refreshPicData must not run before
     * it.
     */
    private lateinit var adapter: MultiplexfieldAdapter
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    lateinit var createPageViewModel: CreatePageViewModel
    /**
     * A smaller bottom than oldBottom counts as the keyboard opening, e.g. 1800 to 1100. The post
     * defers the scroll until after that layout pass, so the focused field is measured against the
     * smaller bounds.
     */
    private val onLayoutChangeListener: View.OnLayoutChangeListener =
        View.OnLayoutChangeListener { view, _, _, _, bottom, _, _, _, oldBottom ->
            // 列表高度变小（软键盘弹出）时让当前焦点输入框可见
            if (bottom < oldBottom) {
                view.findFocus()?.let { focused ->
                    view.post {
                        focused.requestRectangleOnScreen(Rect(0, 0, focused.width, focused.height), false)
                    }
                }
            }
        }
    /**
     * Kept so that onDestroy can dispose the RxBus subscription.
     */
    private var multiplexfieldCheckoutEvent: Disposable? = null
    /**
     * Resolved once when the presenter is constructed and used only to pass the validator result
     * to the web page.
     */
    private val webComponent: IWebComponent =
        DubboAdapter.get<IWebComponent>(
            IWebComponent::class.java
        )
    /**
     * Starts as an empty instance, so later reads still work when context is not an Activity or
     * parsing returns null.
     */
    var routerInfo = ClientDetailRoutePageInfo()
    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
        // This is a hard cast, so a host that is not an AppCompatActivity throws here.
        HookClickUtil.hookAllClick(context as AppCompatActivity)
        createPageViewModel = getViewModel(CreatePageViewModel::class.java)
        val activity = context as? Activity
        if (activity != null) {
            // The returned listener is stored because onDestroy needs it to detach.
            keyboardLayoutListener = KeyboardUtil.attach(
                activity,
                null,
                KeyboardUtil.OnKeyboardShowingListener { isShowing ->
                    // 键盘收起时移除搜索联想弹窗
                    if (!isShowing) {
                        UISearchWindowManager.getInstance().removeCurrGuideView()
                    }
                }
            )
            routerInfo =
                RouteParamUtil.parseRouteParam(
                    activity.intent,
                    ClientDetailRoutePageInfo::class.java
                ) ?: ClientDetailRoutePageInfo()
            // The view model's onCreate is called only for a non-empty stage, and a missing tabId
            // is sent as 0.
            if (!routerInfo.stage.isNullOrEmpty()) {
                createPageViewModel.onCreate(
                    routerInfo.objectId,
                    routerInfo.id,
                    routerInfo.stage,
                    routerInfo.phoneNumber,
                    routerInfo.saleStageTaskId,
                    routerInfo.tabId ?: 0L,
                    routerInfo.typeSea
                )
            }
        }
        val mContext = context
        // The !! throws if the presenter has no context at this point.
        adapter = MultiplexfieldAdapter(mContext!!, lifecycleOwner)
        adapter.isCompleteType = false
        if (!routerInfo.stage.isNullOrEmpty()) {
            adapter.id = routerInfo.id
            adapter.stage = routerInfo.stage
        }
        adapter.registerSelectClientEvent()
        databinding.recyclerView.apply {
            // Here this is the RecyclerView. The helper removes the listener before adding it, so
            // a second onCreate does not register it twice.
            addOnLayoutChangeListener(this)
            this.layoutManager = ExLinearLayoutManager(context)
            this@CreatePagePresenter.adapter.isEdit(true) // 表单可进行编辑
            this@CreatePagePresenter.adapter.fromPage = "/client/private/create"
            if (!routerInfo.stage.isNullOrEmpty()) {
                this@CreatePagePresenter.adapter.stage = routerInfo.stage
            }
            // The adapter receives the same ExLinearLayoutManager instance that was assigned two
            // lines above, so the cast matches.
            this@CreatePagePresenter.adapter.layoutManager = this.layoutManager as ExLinearLayoutManager
            this.adapter = this@CreatePagePresenter.adapter
        }
        // Every checkout event reruns checkOut on the adapter's current dataList, and the event
        // object itself is not read.
        multiplexfieldCheckoutEvent = RxBus.registerCommon(
            MultiplexfieldCheckoutEvent::class.java
        ) { event: MultiplexfieldCheckoutEvent? ->
            // 商机阶段不走该校验
            if (routerInfo.stage != "o_niche") {
                createPageViewModel.checkOut(routerInfo.id, routerInfo.stage!!, adapter.dataList)
            }
        }
    }

    override fun onResume(lifecycleOwner: LifecycleOwner) {
        super.onResume(lifecycleOwner)
        // Stays null when the stage matches none of the four cases, and then only the pageType
        // pair carries the stage.
        var actionExtraInfo: Pair<String, String>? = null
        when (routerInfo.stage) {
            "o_niche" -> actionExtraInfo = Pair(
                "action_field",
                "操作新建商机"
            )
            "o_clue" -> actionExtraInfo = Pair(
                "action_field",
                "操作新建线索"
            )
            "o_order" -> actionExtraInfo = Pair(
                "action_field",
                "操作新建商机"
            )
            "o_customer" -> actionExtraInfo = Pair(
                "action_field",
                "操作新建客户"
            )
        }
        // Pairs with pvOut in onPause, which uses the same page key and extras.
        StatisticsUtil.pv(
            context,
            "_client_private_create",
            actionExtraInfo,
            Pair("pageType", routerInfo.stage)
        )
    }

    override fun onPause(lifecycleOwner: LifecycleOwner) {
        super.onPause(lifecycleOwner)
        var actionExtraInfo: Pair<String, String>? = null
        when (routerInfo.stage) {
            "o_niche" -> actionExtraInfo = Pair(
                "action_field",
                "操作新建商机"
            )
            "o_clue" -> actionExtraInfo = Pair(
                "action_field",
                "操作新建线索"
            )
            "o_order" -> actionExtraInfo = Pair(
                "action_field",
                "操作新建商机"
            )
            "o_customer" -> actionExtraInfo = Pair(
                "action_field",
                "操作新建客户"
            )
        }
        // Mirrors onResume, so each visible period is closed with matching extras.
        StatisticsUtil.pvOut(
            context,
            "_client_private_create",
            actionExtraInfo,
            Pair("pageType", routerInfo.stage)
        )
    }

    /**
     * The right-bar action saves the form instead of doing anything else.
     */
    override fun rightClick(view: View) {
        super.rightClick(view)
        saveData()
    }

    override fun setPageInfo(
        info: MultiplexfieldPageInfo,
        infos: ProductListInfo?
    ) {
        createPageViewModel.initView(info.title)
        val list = info.list
        // With a null list the title is still set, but the adapter is left unchanged.
        if (list != null) {
            adapter.productFillFlag = info.productFillFlag ?: false
            adapter.parseMultiplexfieldGroupInfo(
                list,
                infos,
                true,
                info.directSelling,
                info.productEditFlag
            )
            // This applies only when an opportunity is created from a customer. In that case each
            // relation field of type 14 that points at a customer preloads the linked customer's
            // contacts tab.
            if (routerInfo.stage == "o_niche" && routerInfo.objectId == "o_customer") { //商机新建
                for (multiplexfieldGroupInfo: MultiplexfieldGroupInfo in list) {
                    val fieldList = multiplexfieldGroupInfo.fieldList
                    if (fieldList != null) {
                        for (multiplexfieldInfo: MultiplexfieldInfo in fieldList) {
                            // 14：关联字段
                            if (multiplexfieldInfo.fieldType != null && multiplexfieldInfo.fieldType == 14 && multiplexfieldInfo.associationStage == "o_customer" && multiplexfieldInfo.value?.isEmpty() != true) {
                                // Only the first associated value is sent, and a field with an
                                // empty value list is skipped.
                                adapter.requestRelationConstactsTab(multiplexfieldInfo.value?.get(0))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun setBusinessFlowValidatorResultBoInfo(info: BusinessFlowValidatorBo?) {
        // A null result or a blank message hides the banner.
        if (info == null || info.message.isNullOrEmpty()) {
            databinding.announcementView.goneAnim()
        } else {
            val message = info.message
            if (message == null) {
                databinding.announcementView.goneAnim()
                return
            }
            databinding.announcementView.showAnim(message)
            // The click listener is replaced on each call. Every click stores the full info under
            // a fresh UUID and routes only that key to the web page.
            databinding.announcementView.setOnClickListener { view ->
                val dataKey = UUID.randomUUID().toString()
                webComponent.putWebData(dataKey, info)
                val mapParam = HashMap<String, String>()
                mapParam["stage"] = routerInfo.stage ?: ""
                mapParam["dataKey"] = dataKey
                WRouter.getInstance().build(RoutePath.withParam("/h5/client/repeat-result", mapParam))
                    .navigation()
            }
        }
    }

    //新建保存成功
    override fun onSaveSuc(id: String, stage: String) {
        val intent = Intent()
        intent.putExtra("id", id)
        intent.putExtra("stage", stage)
        // If the host is not a CreatePageActivity, the method returns without setting any result.
        if (context == null || context !is CreatePageActivity) {
            return
        }
        // Finishes with result code 1002 and the id and stage extras built above.
        val activity = context as Activity?
        activity!!.setResult(1002, intent)
        activity!!.finish()
    }

    /**
     * 新建保存
     */
    private fun saveData() {
        // The tap is recorded before validation, so failed saves are counted too.
        StatisticsUtil.tap(
            context,
            "_client_private_create",
            "save",
            Pair("page_type", routerInfo.stage)
        )
        // A null or empty list means validation failed. The list then scrolls so that the item at
        // adapter.indexOf sits at offset 0.
        val commitList = adapter.formartCommitMultiflexInfos()
        if (commitList == null || commitList.isEmpty()) {
            // Stopping a running fling first keeps it from overriding the jump.
            databinding.recyclerView.stopScroll()
            databinding.recyclerView.scrollToPositionWithOffset(adapter.indexOf, 0)
        } else {
            if (commitList.isNotEmpty()) { //校验通过
                val paramMap = WJSONObject()
                paramMap["id"] = routerInfo.id
                paramMap["objectId"] = routerInfo.objectId
                paramMap["stage"] = routerInfo.stage
                // A missing typeSea is sent as 2.
                paramMap["typeSea"] = routerInfo.typeSea ?: 2
                paramMap["phoneNumber"] = routerInfo.phoneNumber
                paramMap["saleStageTaskId"] = routerInfo.saleStageTaskId
                // The adapter writes the grouped field values into the same map before DPID and
                // relationId are added.
                adapter.formartGroupCommitMultiflexInfos(paramMap)
                // An empty string is sent rather than null when the adapter has no value.
                paramMap["DPID"] = if (!adapter.DPID.isNullOrEmpty()) adapter.DPID else ""
                paramMap["relationId"] = if (!adapter.relationId.isNullOrEmpty()) adapter.relationId else ""
                createPageViewModel.saveDate(
                    paramMap,
                    routerInfo.stage,
                    routerInfo.scene,
                    routerInfo.directBack
                )
            }
        }
    }

    /**
     * position indexes dataList directly, so an out-of-range value throws. A null url changes no
     * data but still refreshes the list.
     */
    override fun refreshPicData(position: Int, url: String?, filePath: String?) {
        if (url != null) {
            // The first image creates both lists. value keeps the url, and valueStr keeps the
            // local path when one is given; for example, url "u" with path "p" gives value [u] and
            // valueStr [p].
            if (adapter.dataList[position].value == null) {
                adapter.dataList[position]
                    .value = arrayListOf<String>().apply { add(url) }
                adapter.dataList[position].valueStr =
                    arrayListOf<String>().apply { add(filePath ?: url) }
            } else {
                adapter.dataList[position].value?.add(url) //多图录入，给value添加数据
                adapter.dataList[position].valueStr?.add(url)
            }
        }
        // A full refresh, because the changed row is not notified on its own.
        adapter.notifyDataSetChanged()
    }

    /**
     * The keyboard listener is detached first, while context is still used. After the base
     * teardown, the RxBus subscription, the layout listener and any search popup are cleared.
     */
    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        if (keyboardLayoutListener != null) {
            KeyboardUtil.detach(context as? Activity, keyboardLayoutListener)
        }
        super.onDestroy(lifecycleOwner)
        // Disposes only an existing subscription that is still live.
        if (multiplexfieldCheckoutEvent != null && !multiplexfieldCheckoutEvent!!.isDisposed) {
            multiplexfieldCheckoutEvent!!.dispose()
        }
        databinding.recyclerView.apply {
            removeOnLayoutChangeListener(this)
        }
        UISearchWindowManager.getInstance().removeCurrGuideView()
    }

    /**
     * View keeps layout listeners in a plain list, so removing before adding keeps at most one
     * registration.
     */
    private fun addOnLayoutChangeListener(view: View) {
        removeOnLayoutChangeListener(view)
        view.addOnLayoutChangeListener(onLayoutChangeListener)
    }

    private fun removeOnLayoutChangeListener(view: View) {
        view.removeOnLayoutChangeListener(onLayoutChangeListener)
    }
}
