/*
 * Asks the user to confirm deleting one follow-up record and, once confirmed, calls followDelete
 * with its numeric logId. doAction returns silently when context, bundle, the parsed param or its
 * "logId" string is missing, so no dialog appears. A UI event LiveData from extMap gets event 3
 * before the request and event 4 in onFinish. The detail page and client list refresh over RxBus
 * only when the server answers true.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.actionrouter

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.event.RefreshClientListEvent
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.UIEvent
import com.wellatra.xcrm.request.modules.client.ClientDemeterApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import java.util.HashMap

/**
 * Router action that asks for confirmation and deletes a follow-up record.
 */
class DeleteFollowAction : IWRouterAction {
    private lateinit var clientDemeterApi: ClientDemeterApi
    private var mMutableLiveData: MutableLiveData<UIEvent>? = null

    init {
        clientDemeterApi = NetRepositoryAdapter.create(ClientDemeterApi::class.java, this)

    }

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (context == null || bundle == null) return
        // Null when extMap lacks "uiEventLiveData"; the ?.let guards below then skip the UI events
        // but not the request.
        mMutableLiveData = extMap["uiEventLiveData"] as MutableLiveData<UIEvent>?
        val param = RouteParamUtil.parseWJSONObject(bundle.getString("param"))
                ?: return
        // Only logId is taken from param; the confirm dialog shows a fixed message whatever else
        // param holds.
        val logId = param["logId"] as String?
                ?: return

        showTipDialog(context, logId)
    }


    private fun showTipDialog(context: Context, logId: String) {

        val uiAlertDialog = UIAlertDialog(context)
        uiAlertDialog.message("确定要删除此条跟进记录吗？")


        uiAlertDialog.leftButton(UIAlertDialog.BUTTON_STYLE_GREY_BG.clone().apply { txt = "取消" })
        // Only this button's onClick leads to a request; cancel carries no handler here.
        uiAlertDialog.rightButton(UIAlertDialog.BUTTON_STYLE_RED_BG.clone().apply {
            txt = "删除"
            onClick = View.OnClickListener {
                // the dialog is stored as the button's tag
                (it.getTag() as UIAlertDialog).dismiss()
                requestDelete(logId)
            }
        })

        uiAlertDialog.show()
    }


    private fun requestDelete(logId: String) {
        mMutableLiveData?.let {
            it.value = ActivityEvent.event(3)
        }



        // logId must be a decimal string such as "42", which becomes 42. toInt throws
        // NumberFormatException for anything else, after event 3 was already set.
        clientDemeterApi.followDelete(logId.toInt())
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<Boolean>>() {
                    override fun onSuccess(t: BaseResponse<Boolean>) {
                        super.onSuccess(t)
                        // A false or null data value posts no refresh events, so both pages keep
                        // showing the record; event 4 still comes from onFinish.
                        if (t.data == true) {
                            RxBus.getInstance().post(RefreshPageDetailEvent())
                            // This list refresh carries no stage, unlike the one posted by
                            // DeleteAction from the detail page.
                            RxBus.getInstance().post(RefreshClientListEvent())
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        mMutableLiveData?.let {
                            it.value = ActivityEvent.event(4)
                        }
                    }
                })
    }
}
