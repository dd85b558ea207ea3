/*
 * Asks the user to confirm a delete, then sends the route's "param" object to privateSeaDelete and
 * reports the outcome to a UI event LiveData and over RxBus. doAction stores the LiveData and
 * fromPage taken from extMap. showTipDialog builds the dialog, and only its delete button leads to
 * requestDelete. The request callbacks read those stored fields, so they see whatever the most
 * recent doAction call put there.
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
import com.wellatra.xcrm.common.event.UpdateClientListEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.model.ClientOpActionRes
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.UIEvent
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import java.io.Serializable
import java.util.HashMap

/**
 * Router action that asks for confirmation and deletes a client record.
 */
class DeleteAction : IWRouterAction {
    /**
     * Built once per instance in init, with this instance passed to NetRepositoryAdapter.create
     * alongside the interface.
     */
    private lateinit var iClientNetApi: IClientNetApi
    private var mMutableLiveData: MutableLiveData<UIEvent>? = null
    private var fromPage: String? = null

    init {
        iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)

    }

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (context == null || bundle == null) return
        // Null when extMap has no "uiEventLiveData" entry; every later post is wrapped in ?.let,
        // so the delete still runs with no UI events.
        mMutableLiveData = extMap["uiEventLiveData"] as MutableLiveData<UIEvent>?
        fromPage = extMap["fromPage"] as? String

        showTipDialog(context, bundle)
    }

    private fun showTipDialog(context: Context, bundle: Bundle) {
        val param = RouteParamUtil.parseWJSONObject(bundle.getString("param"))
        // A missing "param" or "stage" yields "", which matches no branch below.
        val stage = param?.get("stage")?.toString() ?: ""


        val uiAlertDialog = UIAlertDialog(context)
        // For "o_clue", "o_customer", "o_niche" and "o_contacts", the when branches call message
        // again with a sized variant and add a red describe line. Any other stage, including "",
        // shows only this text.
        uiAlertDialog.message("确定要删除此条记录吗？")

        when (stage) {
            "o_clue", "o_customer", "o_niche" -> {
                uiAlertDialog.message("<font size=13>确定要删除此条记录吗？</font>")
                uiAlertDialog.describe("<font color='#FF4266'>删除后，与其相关的数据也将被删除，并无法恢复，确认删除吗？</font>")
            }

            "o_contacts" -> {
                uiAlertDialog.message("<font size=13>确定要删除此条记录吗？</font>")
                uiAlertDialog.describe("<font color='#FF4266'>删除后，与其相关的数据也将被删除，并无法恢复，确认删除吗？</font>")
            }
        }

        // txt and onClick are set on the returned copies, not on the shared BUTTON_STYLE
        // constants. The cancel button gets no onClick here.
        uiAlertDialog.leftButton(UIAlertDialog.BUTTON_STYLE_GREY_BG.clone().apply { txt = "取消" })
        uiAlertDialog.rightButton(UIAlertDialog.BUTTON_STYLE_RED_BG.clone().apply {
            txt = "删除"
            onClick = View.OnClickListener {
                // the dialog is stored as the button's tag
                (it.getTag() as UIAlertDialog).dismiss()
                // The request starts only after the user presses delete and the dialog is
                // dismissed.
                requestDelete(bundle)
            }
        })

        uiAlertDialog.show()
    }


    private fun requestDelete(bundle: Bundle) {
        mMutableLiveData?.let {
            // Event 3 is set synchronously before the network call, from the click handler on the
            // main thread.
            it.value = ActivityEvent.event(3)
        }


        val param = RouteParamUtil.parseWJSONObject(bundle.getString("param"))
        // A null parse result is passed on as a null Serializable.
        iClientNetApi.privateSeaDelete(param as Serializable?)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<ClientOpActionRes>>() {
                    override fun onSuccess(t: BaseResponse<ClientOpActionRes>) {
                        super.onSuccess(t)
                        mMutableLiveData?.let {
                            val evt = ActivityEvent()
                            evt.eventType = 2
                            evt.message = t.appMessage?.toast
                            it.value = evt
                            // Event 2 is set synchronously, while event 0 goes through postValue.
                            // On the "/client/deatil" page, observers therefore get 2 first and 0
                            // later on the main thread.
                            if (fromPage != null && "/client/deatil" == fromPage) {
                                val saveEvt = ActivityEvent()
                                saveEvt.eventType = 0
                                it.postValue(saveEvt)
                            }
                        }
                        // The detail page gets a full list refresh for the deleted record's stage.
                        // Other pages get a targeted update with the keys from the response, which
                        // is null when data is null.
                        if (fromPage != null && "/client/deatil" == fromPage) {
                            RxBus.getInstance().post(RefreshClientListEvent(param?.get("stage")?.toString()))
                        } else {
                            RxBus.getInstance().post(UpdateClientListEvent(t.data?.keys))
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        mMutableLiveData?.let {
                            // Event 4 is the final UI event of a delete, after events 3, 2 and
                            // possibly 0.
                            it.value = ActivityEvent.event(4)
                        }
                    }
                })
    }
}
