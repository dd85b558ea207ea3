/*
 * Lets the user pick collaborators on a multi-select web page and sends the picked users, with the
 * selected record ids, to the client network API. doAction checks the route param and stores the
 * context, bundle, option, live data and a fresh dataKey in fields. For the client_detail scene it
 * first fetches users and puts them in the web component under that key before opening the picker;
 * other scenes open the picker directly. The picker's result comes back through onActivityResult,
 * which turns it into userWid strings for operationCollaborator. That method submits the change,
 * shows a toast, posts refresh events on RxBus and pushes ActivityEvent 4 to the live data.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.event.RefreshClientListEvent
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.CollaboratorRespOption
import com.wellatra.xcrm.model.UserInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.UIEvent
import com.wellatra.xcrm.modules.client.actionrouter.option.CollaboratorOption
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import java.util.UUID

class CollaboratorAction : IWRouterAction{
    /**
     * Assigned on every doAction that gets past the context and bundle check. selectPeople and the
     * prefetch callback read it, so neither may run before that assignment.
     */
    private lateinit var dataKey: String
    private var collaboratorOption: CollaboratorOption? = null

    /**
     * Comes from extMap under "uiEventLiveData" and may be null. Besides receiving the finish
     * event, it decides whether a detail-page refresh is posted after submission.
     */
    private var mMutableLiveData: MutableLiveData<UIEvent>? = null
    private var fromPage: String? = null
    /**
     * Sent with the picker navigation and compared in onActivityResult, so these two values must
     * stay equal.
     */
    var COORDINATOR_REQUEST_CODE = 1001
    /**
     * onActivityResult acts only when the picker returns exactly this result code; any other code
     * is ignored.
     */
    var COORDINATOR_RESULT_CODE = 619

    private var context: Context? = null
    private var bundle: Bundle? = null


    private val iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)
    private val webComponent: IWebComponent = DubboAdapter.get(IWebComponent::class.java)

    override fun doAction(
        context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>
    ) {
        if (context == null || bundle == null) {
            return
        }
        // The cast accepts null but throws if the key holds a non-LiveData object; its generic
        // type is not checked. fromPage uses the safe cast instead and becomes null on a mismatch.
        @Suppress("UNCHECKED_CAST")
        mMutableLiveData = extMap["uiEventLiveData"] as MutableLiveData<UIEvent>?
        fromPage = extMap["fromPage"] as? String

        this.context = context
        this.bundle = bundle

        // A new UUID for each call gives each picker launch its own slot in the web data store, so
        // data from earlier calls is not picked up.
        dataKey = UUID.randomUUID().toString()
        // A null option, or one missing ids, opType or stage, ends the action before any request
        // is made or page is opened.
        collaboratorOption = RouteParamUtil.parseRouteParam(bundle.getString("param"), CollaboratorOption::class.java)

        if (collaboratorOption == null) {
            return
        }
        // 没有选中的id、操作类型或阶段时不处理
        if ((collaboratorOption?.ids.isNullOrEmpty()) || ((collaboratorOption?.opType == null))
            || (collaboratorOption?.stage == null)) {
            return
        }

        if (collaboratorOption?.scene == "client_detail") {
            // The whole raw param, not the parsed option, is sent as the request body.
            val paramObj = RouteParamUtil.parseWJSONObject(bundle.getString("param"))
            iClientNetApi.editcollaboratorpage(paramObj)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<ArrayList<UserInfo>>>() {
                    override fun onSuccess(t: BaseResponse<ArrayList<UserInfo>>) {
                        super.onSuccess(t)
                        val infos = t.data
                        // If the response data is null, the picker is never opened.
                        if (infos != null) {
                            webComponent.putWebData(dataKey, infos)
                            //多选人员  协作人
                            selectPeople()
                        }
                    }
                    override fun onFinish() {
                        super.onFinish()
                        // This runs in onFinish, not onSuccess, so it does not depend on the
                        // response data being non-null.
                        mMutableLiveData?.value = ActivityEvent.event(4)
                    }
                })
        } else {
            selectPeople()
        }
    }


    private fun selectPeople() {
        // 多选人员  协作人
        WRouter.getInstance().build(RoutePath.withParam("/h5/staff-department-components/staff-multi-select", hashMapOf<String, Any>().apply {
            this["scene"] = "collaborator"
            this["dataKey"] = dataKey
        })).withActivityEventListener(object : IActivityEventListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                if (requestCode == COORDINATOR_REQUEST_CODE && resultCode == COORDINATOR_RESULT_CODE) {
                    val webDataStr = data?.getStringExtra("webData")
                    // A null or empty extra ends the callback without submitting anything.
                    if (webDataStr.isNullOrEmpty()) {
                        return
                    }
                    // WebDataTypeReference keeps the list-of-maps generic type, so each array
                    // element is parsed as a map.
                    val webData =
                        WJSON.parseObject<List<HashMap<String, Any>>>(
                            webDataStr,
                            WebDataTypeReference().type
                        )
                    // Entries without a userWid stay in the list as null; for example,
                    // [{"userWid":"a"},{}] gives ["a", null]. An empty array gives an empty list,
                    // which is still submitted.
                    val userWids = if (webData.isNullOrEmpty()) listOf<String>() else
                        webData.map { map ->
                            map?.get("userWid")?.toString()
                        }
                    // Reads the option stored by the most recent doAction, not necessarily the one
                    // that opened this picker.
                    operationCollaborator(collaboratorOption?.ids, userWids, collaboratorOption?.stage, collaboratorOption?.opType)
                }
            }
        }).withRequestCode(COORDINATOR_REQUEST_CODE).navigation()
    }

    //操作人员，分配
    private fun operationCollaborator(ids: List<String>?, userWids: List<String?>, stage: String?, opType: Int?
    ) {
        // Only stage o_order with opType 0 is changed, and it is sent as 1. For example, o_order
        // with 2, or o_customer with 0, is passed through unchanged.
        val newOpType = if (stage == "o_order" && opType == 0) 1 else opType

        iClientNetApi.collaborator(ids, userWids, newOpType, stage)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<CollaboratorRespOption>>() {
                override fun onSuccess(t: BaseResponse<CollaboratorRespOption>) {
                    super.onSuccess(t)
                    // Shows data.msg when it is present and non-empty; otherwise it falls back to
                    // the response's errmsg.
                    ToastUtil.showCenter(if (t.data?.msg.isNullOrEmpty()) t.errmsg else t.data?.msg)
                    // The detail refresh carries the first returned key, or null when there are
                    // none.
                    if (mMutableLiveData != null) {
                        RxBus.getInstance().post(RefreshPageDetailEvent(t.data?.keys?.firstOrNull()))
                    }
                    // The list refresh is posted after every successful response, tagged with the
                    // stage.
                    RxBus.getInstance().post(RefreshClientListEvent(stage))
                }
                override fun onFinish() {
                    super.onFinish()
                    mMutableLiveData?.value = ActivityEvent.event(4)
                }
            })
    }
}
