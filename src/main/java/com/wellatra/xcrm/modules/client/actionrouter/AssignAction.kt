/*
 * Assigns a batch of records to a staff member chosen on a web page. doAction stores the caller's
 * LiveData and source page from extMap, and checkConfirm parses keys, stage and typeSea from the
 * JSON param and opens the staff picker. The picker's result listener shows a confirm dialog, and
 * the confirm button calls assign, which sends the request. Only the first selected staff is used.
 * The fields are read inside later callbacks, so doAction must run first. Unlike ApplyAction,
 * success posts refresh events but no extra ActivityEvent.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.webviewsdk.controler.WebViewMethodController
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.event.RefreshClientListEvent
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.common.event.RefreshPublicSeaListEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.util.ModelUtil
import com.wellatra.xcrm.common.view.component.filter.model.FilterStaffsModel
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.ClientOpActionRes
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.UIEvent
import com.wellatra.xcrm.request.modules.client.ClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

class AssignAction : IWRouterAction {

    private val clientNetApi = NetRepositoryAdapter.create(ClientNetApi::class.java, this)
    private var mMutableLiveData: MutableLiveData<UIEvent>? = null
    private val iLoginInfo: ILoginInfo? = DubboAdapter.get(ILoginInfo::class.java)
    val baseSP: BaseSP by lazy { BaseSP() }
    private var fromPage = ""
    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (context != null && bundle != null) {
            extMap["uiEventLiveData"]?.let {
                // Unchecked cast: a wrong-typed entry throws ClassCastException, and a missing one
                // leaves the field null so event updates are skipped.
                mMutableLiveData = it as MutableLiveData<UIEvent>?
            }

            extMap["fromPage"]?.let {
                fromPage = it as String
            }

            checkConfirm(context,bundle)
        }
    }

    private fun checkConfirm (context: Context, bundle: Bundle) {
        //param参数为JSONObject {keys:[]}
        val param = bundle.getString("param")
        val dataItems =
            RouteParamUtil.parseWJSONObject(param)
        var keys: List<String>? = ArrayList()
        try {
            // as? gives null when "keys" is absent or not a List, which stops the flow at the
            // isNotEmpty check below.
            keys = dataItems?.get("keys") as? List<String>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val stage = dataItems?.get("stage") as String? ?: ""
        // typeSea is null when dataItems is null, and it is passed on as Int? and only compared
        // with 3 in assign.
        val typeSea = dataItems?.getInteger("typeSea");
        if (keys?.isNotEmpty() == true) {
            //跳转选择人员页面
            val key = UUID.randomUUID().toString()
            val params = HashMap<String,Any>()
            params["selectType"] = 1
            params["scene"] = 1
            params["dataKey"] = key
            // An empty stage is left out of the route parameters rather than sent blank.
            if(stage!=""){
                params["stage"] = stage
            }
            // The picker opens with request code 1009, and any result with another request code or
            // result code leads to no dialog and no request.
            WRouter.getInstance()
                .build(RoutePath.withParam("/h5/enterprise/select-staffs",params))
                .withRequestCode(1009)
                .withActivityEventListener(object : IActivityEventListener {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        if (requestCode == 1009 && resultCode == WebViewMethodController.RESULT_CODE_SET_DATA) {
                            if (data != null) {
                                // The selection arrives as a JSON string in the "webData" extra,
                                // and a null or empty string stops here.
                                val staffsJson = data.getStringExtra("webData");
                                if(!TextUtils.isEmpty(staffsJson)){
                                    // The list may hold several staff, but only element 0 is used:
                                    // with three picked, the records still go to the first one.
                                    val staffsData: List<FilterStaffsModel>? = WJSON.parseObject(staffsJson,object :WTypeReference<List<FilterStaffsModel>>(){})
                                    staffsData?.run {
                                        if (size > 0) {
                                            staffsData[0]?.run {
                                                val dialog = UIAlertDialog(context);
                                                // The message combines the key count with the first
                                                // staff's name in parentheses.
                                                dialog.message("确认分配" + keys.size + "条" + "给（" + staffsData[0].name + "）")
                                                val lfBt = UIAlertDialog.BUTTON_STYLE_GREY_BG.clone()
                                                lfBt.txt = "取消"
                                                dialog.leftButton(lfBt)
                                                val rtBt = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone();
                                                rtBt.txt = "确定"
                                                rtBt.setOnClick {
                                                    val dialog = it.tag as UIAlertDialog
                                                    dialog.dismiss()
                                                    // userWid may be null and is passed to the request
                                                    // unchanged.
                                                    val userWid = staffsData[0].userWid
                                                    assign(stage,typeSea,keys,userWid)
                                                }
                                                dialog.rightButton(rtBt)
                                                dialog.show()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
                .navigation();
        }

    }


    fun assign(stage: String, typeSea:Int?, keys: List<String>, userWid: String?) {
        // Event 3 is set before the request and event 4 in onFinish, and setValue must run on the
        // main thread.
        mMutableLiveData?.value = ActivityEvent.event(3)
        // Stage "o_clue" with typeSea 3 and appModel equal to INIT_MODEL calls
        // clueToCustomerAndAssign. The same stage with typeSea null or 2, or any other stage,
        // calls assign. Both take the same four arguments.
        val flowable = if (stage == "o_clue" && typeSea == 3 && ModelUtil.appModel == ModelUtil.INIT_MODEL) {
            clientNetApi.clueToCustomerAndAssign(stage, typeSea, keys, userWid)
        } else {
            clientNetApi.assign(stage, typeSea, keys, userWid)
        }
        flowable.subscribe(object : NetworkResponseSubscriber<BaseResponse<ClientOpActionRes>>() {
            override fun onSuccess(t: BaseResponse<ClientOpActionRes>) {
                super.onSuccess(t)
                ToastUtil.showCenter(t.errmsg)
                // Refresh events are sent only when fromPage equals this exact route string; other
                // callers just get the toast.
                if("/client/deatil" == fromPage){
                    RxBus.getInstance().post(RefreshPageDetailEvent())
                    RxBus.getInstance().post(RefreshClientListEvent(stage))
                    RxBus.getInstance().post(RefreshPublicSeaListEvent(stage))
                }

            }

            override fun onFinish() {
                super.onFinish()
                mMutableLiveData?.value = ActivityEvent.event(4)
            }
        })
    }

}
