/*
 * Checks, through authCreateCheck, whether an order can be created for the stage given in the
 * bundle's "param" JSON, then either asks the user to confirm or winds up the calling page. A
 * passed check shows a dialog on the top activity. Its confirm button opens the private-create
 * page for an "o_order". A failed check and a cancel both go to complete, which acts on fromPage.
 * doAction must set the UI event LiveData and fromPage before the network callbacks run, because
 * the loading and close events go through that LiveData.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.UIEvent
import com.wellatra.xcrm.request.modules.client.ClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class OrderCreateConfirmAction : IWRouterAction {
    /**
     * complete only acts on the create and edit paths, so with the empty default it does nothing.
     */
    private var fromPage = ""
    /**
     * Caller's UI event channel. It stays null when extMap has no "uiEventLiveData", and then the
     * loading and close events are dropped.
     */
    private var mMutableLiveData: MutableLiveData<UIEvent>? = null
    private lateinit var clientNetApi: ClientNetApi

    init {
        clientNetApi = NetRepositoryAdapter.create(ClientNetApi::class.java, this)
    }

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (context == null || bundle == null) return
        // Both extras are cast without a type check, so a value of another type throws
        // ClassCastException here.
        extMap["uiEventLiveData"]?.also { mMutableLiveData = it as MutableLiveData<UIEvent> }
        extMap["fromPage"]?.also { fromPage = it as String }
        checkConfirm(context, bundle)
    }

    /**
     * 校验确认信息
     */
    private fun checkConfirm(context: Context, bundle: Bundle) {
        //跳转参数
        val paramObj = RouteParamUtil.parseWJSONObject(bundle.getString("param"))

        // The string template renders a null paramObj or a missing stage as the text "null", and
        // that text is what gets sent.
        clientNetApi.authCreateCheck("${paramObj?.get("stage")}").subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
            // A failed check is handled like a cancel: complete winds up the caller page, and then
            // the loading indicator is closed.
            override fun onFailure(code: String?, message: String?, t: BaseResponse<Any>?, throwable: Throwable?) {
                paramObj?.also { complete(paramObj) }
                mMutableLiveData?.value = ActivityEvent.Companion.event(4) //关闭loding
            }

            override fun onSuccess(t: BaseResponse<Any>) {
                super.onSuccess(t)
                //弹窗由前端处理
                paramObj?.also { showCreateOrderConfirmDialog(it) }
            }
        })
    }

    /**
     * Uses the top activity, not the action's context, so nothing is shown when no activity is on
     * top. The message falls back to empty when param has no "message".
     */
    fun showCreateOrderConfirmDialog(param: WJSONObject) {
        val topActivity = ApplicationWrapper.getAInstance().getCommonActivityLifecycle().getTopActivity()
        topActivity?.let {
            val dialog = UIAlertDialog(topActivity)
            dialog.title("提示")
            dialog.message("${param.get("message") ?: ""}")
            val confirmStyle = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
            confirmStyle.setTxt("确定")
            // Opens the create page as an order, passing the original stage as objectId and
            // forwarding id and directBack.
            confirmStyle.setOnClick { v ->
                WRouter.getInstance().build(RoutePath.withParam("/client/private/create",
                        mutableMapOf(
                                "id" to param.get("id"),
                                "stage" to "o_order",
                                "objectId" to param.get("stage"),
                                "minVersion" to "2.8.0",
                                "directBack" to param.get("directBack")
                        ))).navigation()
                dialog.dismiss()
            }

            dialog.rightButton(confirmStyle)
            val cancelStyle = UIAlertDialog.BUTTON_STYLE_GREY_BG.clone()
            // Dismisses before complete, so any navigation or page close happens after the dialog
            // is gone.
            cancelStyle.setOnClick { v ->
                dialog.dismiss()
                complete(param)
            }
            dialog.leftButton(cancelStyle)

            dialog.show()
        }
    }


    fun finish() {
        mMutableLiveData?.value = ActivityEvent.Companion.event(0) //关闭当前页面
    }


    /**
     * Example: fromPage "/client/private/create" opens the detail page with the same param and
     * then closes the current page. "/client/private/edit" only closes it. Any other value,
     * including the empty default, does nothing.
     */
    fun complete(param: WJSONObject) {
        //如果来自新增或编辑，需额外跳转页面关闭弹窗，如果列表或详情则不需要
        when (fromPage) {
            "/client/private/create" -> {
                WRouter.getInstance().build(RoutePath.withParam("/client/deatil", param)).navigation()
                finish()
            }
            "/client/private/edit" -> {
                finish()
            }
        }
    }

}
