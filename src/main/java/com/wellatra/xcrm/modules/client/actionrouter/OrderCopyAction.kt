/*
 * Lets the user copy an existing order into a new one after the server confirms ownership.
 * doAction sends the route's JSON param to checkOwner and shows a confirm dialog only on a true
 * result. It brackets the request with UI events on the optional LiveData passed in extMap.
 * Confirming calls doJump, which tags the param with fromeWhere=orderCopy and navigates to the
 * order creation route with the param URL-encoded in the query.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.UIEvent
import com.wellatra.xcrm.request.modules.client.ClientOrderNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import java.io.Serializable
import java.net.URLEncoder
import java.util.HashMap

class OrderCopyAction : IWRouterAction {

    private lateinit var orderNetApi: ClientOrderNetApi

    init {
        orderNetApi = NetRepositoryAdapter.create(ClientOrderNetApi::class.java, this)
    }

    override fun doAction(context: Context?, paramBundle: Bundle?, extMap: HashMap<String, Any>) {
        if (context == null || paramBundle == null) {
            return
        }
        try {
            //获取liveData
            val liveData: MutableLiveData<UIEvent>? =
                if (extMap["uiEventLiveData"] != null) extMap["uiEventLiveData"] as MutableLiveData<UIEvent>? else null
            // Event 3 is posted before the request and event 4 in onFinish. When extMap holds no
            // LiveData, both are skipped.
            liveData?.value = ActivityEvent.event(3)
            val param = paramBundle.getString("param")
            val params = RouteParamUtil.parseWJSONObject(param)
            orderNetApi.checkOwner(params as Serializable?)
                .subscribe(object :
                    NetworkResponseSubscriber<BaseResponse<Boolean>>() {
                    override fun onSuccess(t: BaseResponse<Boolean>) {
                        super.onSuccess(t)
                        // False or null data gives the user no dialog and no message.
                        if (t.data == true) {
                            val dialog = UIAlertDialog(context)
                            dialog.message("确定要复制当前订单信息，并创建新的订单吗？")
                            val btn1 =
                                UIAlertDialog.BUTTON_STYLE_GREY_BG.clone()
                            btn1.setTxt("取消")
                            dialog.leftButton(
                                btn1
                            )
                            val btn =
                                UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
                            btn.setTxt("确定")
                            btn.setOnClick({

                                (it.tag as UIAlertDialog).dismiss()
                                doJump(paramBundle)
                            })
                            dialog.rightButton(
                                btn
                            )

                            dialog.show()
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        liveData?.value = ActivityEvent.event(4)
                    }
                })
        } catch (e: Exception) {
        }
    }

    internal fun doJump(paramBundle: Bundle) {
        var navUrl = "/client/trade/create"
        // param keeps the raw bundle string if parsing or serialising throws, so the jump still
        // carries the unmodified param.
        var param = paramBundle.getString("param")
        try {
            var params = RouteParamUtil.parseWJSONObject(paramBundle.getString("param"))
            // When parsing gives null, a fresh object is used, so the query still carries a param
            // holding only fromeWhere.
            if(params == null)params = WJSONObject()
            params.put("fromeWhere","orderCopy")
            param = WJSON.toJSONString(params)
        } catch (e: Exception) {
        }
        // For example, {"id":"7"} gains "fromeWhere":"orderCopy", and its serialised text is
        // appended, UTF-8 URL-encoded, after /client/trade/create?param=. A null or empty param
        // navigates to the bare route.
        if (!param.isNullOrEmpty()) navUrl =
            navUrl + "?param=" + URLEncoder.encode(param, "UTF-8")
        WRouter.getInstance().build(navUrl).navigation()
    }
}
