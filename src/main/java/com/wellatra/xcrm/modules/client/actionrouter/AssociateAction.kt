/*
 * Runs a routed "associate" action. It parses the route parameters, fills in display names for the
 * candidate object types from a server query, and then either shows a picker dialog or, when there
 * is only one type, checks a config flag before opening a client-selection page. That page is
 * opened with a fixed request code and an EventListener. The listener's onActivityResult reads the
 * chosen items, calls one of two association endpoints, shows any returned message and posts a
 * refresh event for the source record. The three API proxies are built once in init and shared by
 * every step.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.model.ClientListItemInfo
import com.wellatra.xcrm.model.client.QueryObjectsInfo
import com.wellatra.xcrm.model.client.StageItemInfo
import com.wellatra.xcrm.request.modules.client.IClientHeraNetApi
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.modules.client.IClientNetApi2
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.modules.client.view.dialog.UIStageListDialog

class AssociateAction : IWRouterAction{

    /**
     * Attached to the selection-page navigation and checked again in EventListener, so only a
     * result carrying this code triggers an association request.
     */
    private val REQUEST_CODE = 3112


    private lateinit var iClientNetApi : IClientNetApi
    private lateinit var iClientNetApi2 : IClientNetApi2
    private lateinit var iClientHeraNetApi : IClientHeraNetApi

    init {
        iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)
        iClientNetApi2 = NetRepositoryAdapter.create(IClientNetApi2::class.java, this)
        iClientHeraNetApi = NetRepositoryAdapter.create(IClientHeraNetApi::class.java, this)
    }

    /**
     * Route parameters: id is the record being associated, stage is that record's type key, and
     * list holds the candidate types whose value fields are later overwritten with server-provided
     * names.
     */
    class Param(
        var list: ArrayList<StageItemInfo>? = null,
        var id: String? = null,
        var stage: String? = null
    )

    override fun doAction(
        context: Context?,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    ) {
        showDialog(context, bundle, extMap)
    }

    private fun showDialog(
        context: Context?,
        bundle: Bundle?,
        extMap: HashMap<String, Any>?
    ) {
        // Every guard here returns silently: an unparsable bundle, an empty id or stage, or an
        // empty candidate list ends the action with no feedback.
        val param = RouteParamUtil.parseRouteParam(bundle, Param::class.java) ?: return
        if (param.id.isNullOrEmpty() || param.stage.isNullOrEmpty()) return

        //判断是否有关联类型
        if (param.list == null || param.list!!.isEmpty()) return
        if (context != null) {
            // For each server object whose objectKey equals a candidate key, the candidate's value
            // becomes translateName. Candidates with no match keep their old value, and if several
            // objects share a key, the last one wins.
            requestObjectQuery { queryObjectsInfo ->
                queryObjectsInfo.forEach { info ->
                    param.list!!.forEach { info1 ->
                        if (info1.key == info.objectKey) {
                            info1.value = info.translateName
                        }
                    }
                }
                // One candidate skips the dialog and goes through the config check. Two or more
                // candidates let the user pick from a dialog.
                if (param.list != null && param.list!!.size == 1) {
                    requestOtherconfig(param)
                } else {
                    val dialog = UIStageListDialog.createDefaultDialog(context, param.list!!)
                    dialog.title("选择关联客资类型")
                    dialog.setOnItemClickListener(object : UIStageListDialog.OnItemClickListener {
                        override fun onItemClick(pos: Int, menuInfo: StageItemInfo) {
                            // Items without a key are ignored, so tapping them does nothing.
                            if (menuInfo.key != null)
                                jumpToClientSelect(menuInfo, EventListener(param, menuInfo))
                        }
                    })
                    dialog.show()
                }
            }
        }
    }
    /**
     * The callback runs only on success with non-null data. On failure the base subscriber handles
     * it and nothing further happens.
     */
    private fun requestObjectQuery(callBack:(List<QueryObjectsInfo>)->Unit){

        iClientNetApi.queryObjects().subscribe(object :
            NetworkResponseSubscriber<BaseResponse<List<QueryObjectsInfo>>>(){
            override fun onSuccess(t: BaseResponse<List<QueryObjectsInfo>>) {
                super.onSuccess(t)
                t.data?.also {
                    callBack.invoke(it)
                }
            }

            override fun onFailure(
                code: String?,
                message: String?,
                t: BaseResponse<List<QueryObjectsInfo>>?,
                throwable: Throwable?
            ) {
                super.onFailure(code, message, t, throwable)
            }

        })
    }

    /**
     * Declared inner so it can read REQUEST_CODE and iClientNetApi2 from the enclosing action. It
     * also holds the Param and the chosen type until the selection page returns.
     */
    inner class EventListener(val paramObj: Param, val menuInfo: StageItemInfo) :
        IActivityEventListener {
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode == REQUEST_CODE) {
                val itemInfoList =
                    data?.getSerializableExtra("itemInfoList") as? ArrayList<ClientListItemInfo>
                if (itemInfoList != null && itemInfoList.isNotEmpty()) {
                    // For a contact record (stage "o_contacts"), only the first selected item is
                    // linked: its id is the object and the record id is the contact. Otherwise
                    // every non-empty id is sent in one batch with the record as the object. For
                    // example, picks with ids "a", "" and "b" send contactKey ["a","b"].
                    val doAssociated = if (paramObj.stage == "o_contacts") {
                        iClientNetApi2.associated(
                            objectKey = itemInfoList[0].id,
                            objectType = menuInfo.key,
                            contactKey = paramObj.id
                        )
                    } else {
                        val array = itemInfoList.mapNotNull {
                            if (it.id.isNullOrEmpty()) null else it.id
                        }
                        iClientNetApi2.associatedBatch(
                            objectKey = paramObj.id,
                            objectType = paramObj.stage,
                            contactKey = array
                        )
                    }
                    doAssociated.subscribe(object :
                        NetworkResponseSubscriber<BaseResponse<String>>() {
                        override fun onSuccess(t: BaseResponse<String>, targetObj: Any?) {
                            super.onSuccess(t, targetObj)
                            if (!t.data.isNullOrEmpty()) {
                                ToastUtil.showCenter(t.data)
                            }
                            // Posted after every successful response, whether or not a message was
                            // shown, so the detail page for this id reloads.
                            RxBus.getInstance().post(RefreshPageDetailEvent(paramObj.id))
                        }
                    })
                }
            }
        }
    }

    /**
     * 跳转选择关联客资
     * @param stageItemInfo
     * @param listener
     */
    private fun jumpToClientSelect(stageItemInfo: StageItemInfo, listener: IActivityEventListener) {
        val map = hashMapOf<String, Any>().apply {
            put("stage", stageItemInfo.key.orEmpty())
            put("pageType", 2)
            put("title", "选择${stageItemInfo.value}")
            // The picker setup depends on the chosen type. Non-contact types use single selection
            // with a box and a confirm button. "o_contacts" opens the employee list page with
            // maxSelectCount 0, contactType 1 and a clear button.
            if (stageItemInfo.key != "o_contacts") {
                put("maxSelectCount", 1)
                put("useBox", 1)
                put("btnTitle", "确认关联")
            } else {
                put("associatePageType", "employeeListPage")
                put("maxSelectCount", 0)
                put("contactType", 1)
                put("clearBtn", 1)
            }
        }
        // The listener and REQUEST_CODE travel with the navigation so the selection result comes
        // back to EventListener.onActivityResult.
        WRouter.getInstance().build(RoutePath.withParam("/client/select", map))
            .withActivityEventListener(listener).withRequestCode(REQUEST_CODE)
            .navigation()
    }

    /**
     * Queries the "employeeContactFlag" setting for the only candidate type. A failed request
     * navigates nowhere.
     */
    private fun requestOtherconfig(paramObj: Param){
        iClientHeraNetApi.otherconfig(paramObj.list!![0].key, "employeeContactFlag").subscribe(object :
            NetworkResponseSubscriber<BaseResponse<Int?>>() {
            override fun onSuccess(t: BaseResponse<Int?>, targetObj: Any?) {
                super.onSuccess(t, targetObj)
                // Only a value of exactly 1 opens the selection page. A null value or any other
                // value, for example 0, sends the user to the guide page instead.
                if(t.data==null || t.data!=1){
                    jumpToGuidePage()
                }else{
                    jumpToClientSelect(
                        paramObj.list!![0],
                        EventListener(
                            paramObj,
                            paramObj.list!![0]
                        )
                    )
                }
            }

            override fun onFailure(
                code: String?,
                message: String?,
                t: BaseResponse<Int?>?,
                targetObj: Any?
            ) {
                super.onFailure(code, message, t, targetObj)
            }
        })
    }

    /**
     * 跳转引导页面
     */
    private fun jumpToGuidePage() {
        WRouter.getInstance().build("/client/associate/guide")
            .navigation()
    }

}
