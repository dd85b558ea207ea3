/*
 * Changes the owner of client records from route parameters. A single record opens an H5
 * change-owner page, with its parameters handed over through web data stored under a random key. A
 * parameter object that carries "keys" opens a staff multi-select page instead, and the users
 * picked there are sent to the private-sea change-owner API. When a request succeeds it shows a
 * toast and posts refresh events on RxBus, and when it finishes it signals the caller's LiveData.
 * doAction must run first, because it stores the LiveData and fromPage that requestChange reads
 * later.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.actionrouter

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
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.event.RefreshClientListEvent
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.ClientOpActionRes
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.UIEvent
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import io.reactivex.Flowable

import java.io.Serializable
import java.util.UUID

class ChangeOwnerAction : IWRouterAction {

    /**
     * The network API is created once per action instance and is shared by every request method
     * below.
     */
    private val iClientNetApi: IClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)

    /**
     * Comes from the caller's extMap in doAction. It stays null if the caller leaves it out, and
     * then onFinish signals nothing.
     */
    private var mMutableLiveData:MutableLiveData<UIEvent>? = null

    //区分不同页面
    private var fromPage:String? = null

    /**
     * Holds parameter objects under a string key, so an H5 page given that key as "dataKey" can
     * read them.
     */
    private val webComponent: IWebComponent = DubboAdapter.get(IWebComponent::class.java)

    /**
     * Both selection pages are opened with this request code, and their listeners act only when it
     * comes back together with CHANGEOWNER_RESULT_CODE; any other result is ignored.
     */
    var CHANGEOWNER_REQUEST_CODE = 1001
    var CHANGEOWNER_RESULT_CODE = 619//转移负责人

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (context != null && bundle != null) {
            // This is a plain cast, so a missing key gives null but a value of some other class
            // throws, unlike the safe cast used for fromPage.
            mMutableLiveData = extMap.get("uiEventLiveData") as MutableLiveData<UIEvent>?
            fromPage = extMap.get("fromPage") as? String
            // If the param string yields no object, the also block is skipped and the action does
            // nothing.
            var paramObj = RouteParamUtil.parseWJSONObject(bundle.getString("param"))
            paramObj?.also{
                // The stage check comes first, so an "o_niche" record that also carries "keys"
                // still goes to actionRule rather than to the multi-select page.
                when{
                    //判断是否来自于线索池分配
                    it.getString("stage")=="o_niche"->{
                        actionRule(context, bundle,it)
                    }
                    //多条记录时选择多个负责人
                    it.get("keys") != null ->{
                        selectMultiPeople(context, bundle,it)
                    }
                    else->perChangeOwner(context, bundle,it)
                }
            }
        }
    }

    private fun perChangeOwner(
        context: Context,
        bundle: Bundle,
        paramObj: WJSONObject
    ) {
        // A fresh UUID per navigation keeps each page's stored parameters separate from earlier
        // ones.
        val webData = UUID.randomUUID().toString()

        webComponent.putWebData(webData, paramObj)

        // Missing id, key or stage values are sent as empty strings, so the route always has all
        // four parameters.
        WRouter.getInstance().build(RoutePath.withParam("/h5/client/change-owners", hashMapOf(
            "id" to (paramObj.getString("id") ?: ""),
            "key" to (paramObj.getString("key") ?: ""),
            "stage" to (paramObj.getString("stage") ?: ""),
            "dataKey" to webData,
        ))).navigation()
    }

    private fun selectMultiPeople(
        context: Context,
        bundle: Bundle,
        paramObj: WJSONObject
    ){
        WRouter.getInstance()
            .build(RoutePath.withParam("/h5/staff-department-components/staff-multi-select", hashMapOf(
                "id" to (paramObj.getString("id") ?: ""),
                "stage" to (paramObj.getString("stage") ?: ""),
                "scene" to "assign",
                "dataKey" to UUID.randomUUID().toString()
            )))
            .withActivityEventListener(object:IActivityEventListener{
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    if (requestCode == CHANGEOWNER_REQUEST_CODE &&
                        resultCode == CHANGEOWNER_RESULT_CODE
                    ) {
                        val webData = data?.getStringExtra("webData")
                        if (!webData.isNullOrEmpty()) {
                            // The page returns its selection as a JSON array of objects, parsed
                            // here into a list of maps.
                            var list:List<HashMap<String, Any>>?=
                                WJSON.parseObject(
                                    webData,
                                    object : WTypeReference<List<HashMap<String, Any>>>() {}.type
                                )
                            list?.let {
                                if (it.size > 0) {
                                    // The parser may give userWid as an Int or a Long, depending
                                    // on its size; both become Long, and a missing entry or one of
                                    // another type becomes 0. For example,
                                    // [{"userWid":12},{"userWid":5000000000}] gives [12,
                                    // 5000000000].
                                    privateSeaChangeOwner(bundle, userWids = it.map { it ->
                                        (it["userWid"] as? Long ?: it["userWid"] as? Int)?.toLong() ?: 0
                                    })
                                }
                            }
                        }

                    }
                }
            })
            .withRequestCode(CHANGEOWNER_REQUEST_CODE)
            .navigation()
    }

    private fun selectPeople(
        context: Context,
        bundle: Bundle,
        paramObj: WJSONObject
    ) {
        WRouter.getInstance()
            .build(RoutePath.withParam("/h5/enterprise/select-staffs", hashMapOf(
                "id" to (paramObj.getString("id") ?: ""),
                "stage" to (paramObj.getString("stage") ?: ""),
                "scene" to 2, //转移负责人场景值，和多选不同
                "selectType" to 1, //单选
                "dataKey" to UUID.randomUUID().toString()
            )))
            .withActivityEventListener(object:IActivityEventListener{
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    if (requestCode == CHANGEOWNER_REQUEST_CODE &&
                            resultCode == CHANGEOWNER_RESULT_CODE) {
                        val webData = data?.getStringExtra("webData")
                        if (!webData.isNullOrEmpty()) {
                            var list:List<HashMap<String, Any>>?=
                                WJSON.parseObject(
                                    webData,
                                    object : WTypeReference<List<HashMap<String, Any>>>() {}.type
                                )
                            list?.let {
                                if (it.size > 0) {
                                    // Single select, so only the first entry's userWid is used,
                                    // with the same Int/Long handling as the multi-select path.
                                    privateSeaChangeOwner(bundle, userWid = (it[0]["userWid"] as? Long ?: it[0]["userWid"] as? Int)?.toLong() ?: 0)
                                }
                            }
                        }

                    }
                }
            })
            .withRequestCode(CHANGEOWNER_REQUEST_CODE)
            .navigation()
    }

    private fun actionRule(
        context: Context,
        bundle: Bundle,
        paramObj:WJSONObject
    ){
        perChangeOwner(context,bundle,paramObj)
    }

    private fun privateSeaChangeOwner(bundle: Bundle, userWid:Long? = null, userWids:List<Long>? = null) {
        // The bundle's param is parsed again, so the request body is the original route parameters
        // plus the chosen user ids. If parsing yields null, the puts are skipped and null is sent
        // to the API.
        var paramObj = RouteParamUtil.parseWJSONObject(bundle.getString("param"))
        userWid?.also {
            paramObj?.put("userWid", it)
        }
        userWids?.also {
            paramObj?.put("userWids", it)
        }
        requestChange(iClientNetApi.privateSeaChangeOwner(paramObj as Serializable?), paramObj)
    }

    private fun privateSeaChangeOwnerNiche(bundle:Bundle, userWid:Long? = null, ruleId:Long? = null) {
        // Builds the niche-distribution body: optional ruleId, "key" copied from "id", and
        // optional userWid.
        var paramObj = RouteParamUtil.parseWJSONObject(bundle.getString("param"))
        ruleId?.also {
            paramObj?.put("ruleId", it)
        }
        paramObj?.also {
            it.put("key", it.get("id"))
        }
        userWid?.also {
            paramObj?.put("userWid", it)
        }
        requestChange(iClientNetApi.privateSeaDistributeNiche(paramObj as Serializable?), paramObj)

    }

    private fun requestChange(
        flowable: Flowable<BaseResponse<ClientOpActionRes>>,
        paramObj: WJSONObject?
    ){
        // The caller's Flowable is subscribed as is, so no threading is set here.
        flowable.subscribe(object: NetworkResponseSubscriber<BaseResponse<ClientOpActionRes>>(){
            override fun onSuccess(t: BaseResponse<ClientOpActionRes>) {
                super.onSuccess(t)
                ToastUtil.showCenter(
                    if (!t.data?.msg.isNullOrEmpty()) t.data?.msg else t.errmsg
                )

                // The detail refresh is posted only when fromPage equals this exact string. It
                // carries "keys" as a string, or null if the parameters have none.
                if (fromPage != null && "/client/deatil" == fromPage) {
                    RxBus.getInstance()
                        .post(RefreshPageDetailEvent(paramObj?.get("keys")?.toString()))
                }
                // The client list refresh is posted on every success, tagged with the record's
                // stage.
                RxBus.getInstance()
                    .post(RefreshClientListEvent(paramObj?.get("stage")?.toString()))
            }

            override fun onFinish() {
                // Runs when the request ends, whether it succeeded or not. Assigning value uses
                // LiveData.setValue, which must be called on the main thread.
                super.onFinish()
                //通知界面请求结束
                mMutableLiveData?.value = ActivityEvent.event(4)
            }

        })
    }

}
