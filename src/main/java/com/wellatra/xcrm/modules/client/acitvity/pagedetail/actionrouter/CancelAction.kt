/*
 * Runs the router action that deletes or voids a record. doAction stores the caller's UI-event
 * LiveData and origin page, then either sends the request at once or asks for confirmation first.
 * requestCancel picks the endpoint by stage and brackets the call with UI events 3 and 4. On
 * success it shows a dialog for one specific return code; otherwise afterCancels toasts, closes
 * the detail page when the action came from there, and posts refresh events.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.actionrouter

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.event.RefreshClientListEvent
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.model.ClientOpActionRes
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.UIEvent
import com.wellatra.xcrm.request.modules.client.ClientOrderNetApi
import com.wellatra.xcrm.request.modules.client.ClientReturnMoneyNetApi
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import io.reactivex.Flowable

import java.util.HashMap

/**
 * Function:作废和线索删除
 */
class CancelAction : IWRouterAction {

    private lateinit var iClientNetApi: IClientNetApi
    private lateinit var clientOrderNetApi: ClientOrderNetApi
    private lateinit var clientReturnMoneyNetApi: ClientReturnMoneyNetApi

    /**
     * The proxies are created when the action is constructed, with the action as owner, so every
     * path below can use them directly.
     */
    init {
        iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)
        clientOrderNetApi = NetRepositoryAdapter.create(ClientOrderNetApi::class.java, this)
        clientReturnMoneyNetApi = NetRepositoryAdapter.create(ClientReturnMoneyNetApi::class.java, this)
    }

    /**
     * Both fields are written on each doAction and read later by the response callbacks, which see
     * whatever the latest call stored.
     */
    private var mMutableLiveData: MutableLiveData<UIEvent>? = null
    private var fromPage: String? = null

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // If the context or the bundle is null, nothing happens.
        if (context != null && bundle != null) {
            mMutableLiveData = extMap.get("uiEventLiveData") as MutableLiveData<UIEvent>?
            fromPage = extMap.get("fromPage") as? String?
            if (fromPage != null && "/tab/client/index" == fromPage){
                requestCancel(context,bundle)
            } else {
                showTipDialog(context, bundle)
            }
        }
    }

    private fun showTipDialog(context: Context, bundle: Bundle) {
        val paramObj = RouteParamUtil.parseWJSONObject(bundle.getString("param"))
        // The stage is read from the JSON in the "param" entry; if it is missing, the key is ""
        // and the when below matches nothing.
        val typeKey = paramObj?.get("stage")?.toString() ?: ""
        val mAlertDialog = UIAlertDialog(context)
        mAlertDialog.title("提示")
        mAlertDialog.message("确定要删除此条记录吗？")
        // For the four stages listed, the plain message is replaced with a smaller-font one and a
        // red warning that related data is deleted too and cannot be recovered. Other stages keep
        // only the plain message.
        when (typeKey) {
            "o_clue" -> {
                mAlertDialog.message("<font size=13>确定要删除此条记录吗？</font>")
                mAlertDialog.describe("<font color='#FF4266' size=13>删除后，与其相关的数据也将被删除，并无法恢复，确认删除吗？</font>")
            }
            "o_contacts" -> {
                mAlertDialog.message("<font size=13>确定要删除此条记录吗？</font>")
                mAlertDialog.describe("<font color='#FF4266' size=13>删除后，与其相关的数据也将被删除，并无法恢复，确认删除吗？</font>")
            }
            "o_customer" -> {
                mAlertDialog.message("<font size=13>确定要删除此条记录吗？</font>")
                mAlertDialog.describe("<font color='#FF4266' size=13>删除后，与其相关的数据也将被删除，并无法恢复，确认删除吗？</font>")
            }
            "o_niche" -> {
                mAlertDialog.message("<font size=13>确定要删除此条记录吗？</font>")
                mAlertDialog.describe("<font color='#FF4266' size=13>删除后，与其相关的数据也将被删除，并无法恢复，确认删除吗？</font>")
            }
        }
        val cancleBtnStyle = UIAlertDialog.BUTTON_STYLE_GREY_BG.clone()
        cancleBtnStyle.txt = "取消"
        mAlertDialog.leftButton(cancleBtnStyle)
        val deleteBtnStyle = UIAlertDialog.BUTTON_STYLE_RED_BG.clone()
        deleteBtnStyle.txt = "删除"
        deleteBtnStyle.onClick = View.OnClickListener {
            // 按钮的tag为所属的对话框
            (it.tag as UIAlertDialog).dismiss()
            requestCancel(context, bundle)
        }
        mAlertDialog.rightButton(deleteBtnStyle)
        mAlertDialog.show()
    }

    private fun requestCancel(context: Context,bundle: Bundle){
        // Event 3 is posted before the request, and event 4 after either success or failure.
        mMutableLiveData?.value = ActivityEvent.event(3)
        val paramObj = RouteParamUtil.parseWJSONObject(bundle.getString("param"))
        val clientStage: String? = paramObj?.getString("stage")
        // "o_order" goes to the order delete, "o_ret_money" to the return-money delete, and any
        // other stage, null included, to privateSeaCancel. The parsed param object is passed as
        // is.
        val flowable: Flowable<BaseResponse<ClientOpActionRes>> = if (clientStage == "o_order") {
            //作废
            clientOrderNetApi.orderDelete(paramObj)
        } else if (clientStage == "o_ret_money") {
            //作废
            clientReturnMoneyNetApi.delete(paramObj)
        } else {
            iClientNetApi.privateSeaCancel(paramObj)
        }
        flowable.subscribe(object : NetworkResponseSubscriber<BaseResponse<ClientOpActionRes>>() {
            override fun onSuccess(response: BaseResponse<ClientOpActionRes>) {
                super.onSuccess(response)
                mMutableLiveData?.value = ActivityEvent.event(4)

                // For this return code, a single-action dialog shows the server message, and no
                // toast, page close or refresh event follows.
                if (response.data?.returnCode == "4502100100031") {
                    var notPermisDialog = UIAlertDialog(context)
                    notPermisDialog.title("提示")
                    notPermisDialog.message(response.data?.message)
                    val l = UIAlertDialog.BUTTON_STYLE_RED_BG.clone()
                    l.txt = null
                    notPermisDialog.leftButton(l)
                    val r = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
                    r.txt = "确定"
                    r.onClick = View.OnClickListener {
                        notPermisDialog.dismiss()
                    }
                    notPermisDialog.rightButton(r)
                    notPermisDialog.show()
                } else {
                    afterCancels(paramObj, response)
                }
            }
            override fun onFailure(errorCode: String?, userMsg: String?, response: BaseResponse<ClientOpActionRes>?) {
                super.onFailure(errorCode, userMsg, response)
                mMutableLiveData?.value = ActivityEvent.event(4)
            }
        })

    }

    private fun afterCancels(paramObj: WJSONObject?, response: BaseResponse<ClientOpActionRes>) {
        ToastUtil.showCenter(response.errmsg)
        // The detail page is closed through the caller's LiveData with event type 0. Without that
        // LiveData nothing is closed, but the refresh events below are still posted.
        mMutableLiveData?.let {
            if (fromPage != null && "/client/deatil" == fromPage) {
                // 通过uiEvent finish
                val event = ActivityEvent()
                event.eventType = 0
                it.postValue(event)
            }
        }
        // From "/client/deatil", the detail page is refreshed by its "keys" value and the list by
        // stage; from any other page, only the list refresh is posted.
        if (fromPage != null && "/client/deatil" == fromPage) {
            // 详情刷新
            RxBus.getInstance().post(RefreshPageDetailEvent(paramObj?.get("keys")?.toString()))
            //index 跳转刷新
            RxBus.getInstance().post(RefreshClientListEvent(paramObj?.get("stage")?.toString()))
        } else {
            // index刷新
            RxBus.getInstance().post(RefreshClientListEvent(paramObj?.get("stage")?.toString()))
        }
    }
}
