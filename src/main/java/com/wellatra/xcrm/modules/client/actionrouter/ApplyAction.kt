/*
 * Claims a batch of records after the user confirms. doAction stores the caller's LiveData and
 * source page from extMap, checkContact reads keys and stage from the JSON param and shows a
 * confirm dialog, and apply sends the request. The two fields are read later inside the network
 * callback, so doAction must run first. On success from the detail route, refresh events go out on
 * RxBus.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.event.RefreshClientListEvent
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.common.event.RefreshPublicSeaListEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.model.ClientOpActionRes
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.UIEvent
import com.wellatra.xcrm.request.modules.client.ClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import java.util.ArrayList
import java.util.HashMap

class ApplyAction : IWRouterAction {

    private val clientNetApi = NetRepositoryAdapter.create(ClientNetApi::class.java, this)
    private var mMutableLiveData: MutableLiveData<UIEvent>? = null
    /**
     * Starts empty and is only overwritten when extMap has a "fromPage" entry, so a later doAction
     * on the same instance without that entry keeps the earlier value.
     */
    private var fromPage = ""

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (context != null && bundle != null) {
            extMap["uiEventLiveData"]?.let {
                // Unchecked cast: an entry of another type throws ClassCastException, and a
                // missing entry leaves the field null so every LiveData update below is skipped.
                mMutableLiveData = it as MutableLiveData<UIEvent>?
            }

            extMap["fromPage"]?.let {
                fromPage = it as String
            }

            checkContact(context, bundle)
        }
    }

    private fun checkContact(context: Context, bundle: Bundle) {
        //param参数为JSONObject {keys:[]}
        val param = bundle.getString("param")
        val dataItems =
            RouteParamUtil.parseWJSONObject(param)
        var keys: List<String>? = ArrayList()
        try {
            // as? yields null when "keys" is absent or not a List, and the element type is not
            // checked at runtime.
            keys = dataItems?.get("keys") as? List<String>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A missing stage becomes "", but a non-String value throws, since this cast is not the
        // safe as?.
        val stage = dataItems?.get("stage") as String? ?: ""
        // Null or empty keys end the action silently; e.g. {"keys":["a","b"]} shows a dialog
        // counting 2.
        if (keys?.isNotEmpty() == true) {
            val alertDialog = UIAlertDialog(context)
            alertDialog.message("确认领取${keys.size}条")
            val leftBtn = UIAlertDialog.BUTTON_STYLE_GREY_BG.clone()
            leftBtn.txt = "取消"
            alertDialog.leftButton(leftBtn)
            val rightBtn = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
            rightBtn.txt = "确定"
            rightBtn.setOnClick {
                val dialog = it.tag as UIAlertDialog
                dialog.dismiss()
                apply(stage,keys)
            }
            alertDialog.rightButton(rightBtn)
            alertDialog.show()
        }
    }

    fun apply(stage: String, keys: List<String>) {
        // setValue is only allowed on the main thread; event 4 is sent from the onFinish override
        // below.
        mMutableLiveData?.value = ActivityEvent.event(3)
        clientNetApi.apply(stage, keys)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<ClientOpActionRes>>() {
                override fun onSuccess(t: BaseResponse<ClientOpActionRes>) {
                    super.onSuccess(t)
                    ToastUtil.showCenter(t.errmsg)
                    if("/client/deatil" == fromPage){
                        RxBus.getInstance().post(RefreshPageDetailEvent())
                        RxBus.getInstance().post(RefreshClientListEvent(stage))
                        RxBus.getInstance().post(RefreshPublicSeaListEvent(stage))
                        // postValue may be called off the main thread and delivers asynchronously.
                        mMutableLiveData?.postValue(ActivityEvent().apply { eventType = 0 })
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    mMutableLiveData?.value = ActivityEvent.event(4)
                }

            })
    }

}
