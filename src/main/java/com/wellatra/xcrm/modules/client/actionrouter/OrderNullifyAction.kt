/*
 * Voids an order or a return-money record, optionally with a reason the user picks. doAction
 * stores the UI event LiveData, fromPage and the parsed "param" JSON, then requestReason loads the
 * abandonment reasons. showDialog lists those reasons, or falls back to the plain confirm of
 * showConfirm when there are none. Both paths end in requestNullify. It parses param again from
 * the bundle, adds the chosen cause, shows loading and calls the endpoint that matches the stage.
 * On success it posts RefreshPageDetailEvent with the id so that listeners can reload the record.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.common.view.dialog.UIOptionListDialog
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo
import com.wellatra.xcrm.model.client.GiveUpInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.UIEvent
import com.wellatra.xcrm.request.modules.client.ClientOrderNetApi
import com.wellatra.xcrm.request.modules.client.ClientReturnMoneyNetApi
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * 订单作废
 */
class OrderNullifyAction : IWRouterAction {
    private var fromPage: String? = null
    /**
     * Carries the loading, dismiss and toast events. When it is null those events are dropped.
     */
    private var mMutableLiveData: MutableLiveData<UIEvent>? = null
    /**
     * Parsed once in doAction and used only as the body of the reason request. requestNullify
     * builds its own copy from the bundle.
     */
    private var paramObj: WJSONObject? = null
    private lateinit var clientOrderNetApi: ClientOrderNetApi
    private lateinit var clientReturnMoneyNetApi: ClientReturnMoneyNetApi
    private lateinit var iClientNetApi: IClientNetApi

    init {
        clientOrderNetApi = NetRepositoryAdapter.create(ClientOrderNetApi::class.java, this)
        clientReturnMoneyNetApi = NetRepositoryAdapter.create(ClientReturnMoneyNetApi::class.java, this)
        iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)
    }

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // Nullable cast: a missing entry yields null, but an entry of another type still throws.
        mMutableLiveData = extMap["uiEventLiveData"] as MutableLiveData<UIEvent>?
        val fromPageObj = extMap["fromPage"]
        // A value that is not a String becomes null instead of being cast.
        fromPage = if (fromPageObj is String) fromPageObj else null
        val param = bundle?.getString("param")
        paramObj = RouteParamUtil.parseWJSONObject(param)
        // param is parsed before this context check, so paramObj is set even when no dialog can be
        // shown.
        context ?: return
        bundle?.also { requestReason(context, it) }
    }

    /**
     * Both loading helpers do nothing when no LiveData was passed in.
     */
    private fun showLoading() {
        mMutableLiveData?.let {
            it.value = ActivityEvent.Companion.event(3)
        }
    }

    private fun dismissLoading() {
        mMutableLiveData?.let {
            it.value = ActivityEvent.Companion.event(4)
        }
    }

    private fun requestReason(context: Context, bundle: Bundle) {
        // The reason request carries the id under "key" as well as under "id".
        paramObj?.put("key", paramObj?.getString("id"))
        var hasReturned = false
        // Defaults to false when paramObj is null or has no boolean. It only decides whether
        // showDialog adds the linked-documents warning.
        paramObj?.getBoolean("hasReturned")?.also { hasReturned = it }
        iClientNetApi.abandonmentPage(paramObj).subscribe(object : NetworkResponseSubscriber<BaseResponse<ArrayList<GiveUpInfo>>>() {
            // On failure only the base subscriber runs, so no dialog appears and nothing is
            // voided.
            override fun onFailure(code: String?, message: String?, t: BaseResponse<ArrayList<GiveUpInfo>>?, throwable: Throwable?) {
                super.onFailure(code, message, t, throwable)
            }

            override fun onSuccess(t: BaseResponse<ArrayList<GiveUpInfo>>) {
                super.onSuccess(t)
                // The hasReturned value captured before the request is what decides the warning,
                // not any later change to paramObj.
                showDialog(context, bundle, t.data, hasReturned)
            }
        })

    }


    private fun requestNullify(causeOfAbandonment: String?, bundle: Bundle) {
        // Parsed again from the bundle, so this body does not share the "key" already put on the
        // field paramObj.
        val paramObj = RouteParamUtil.parseWJSONObject(bundle?.getString("param"))
        val id = paramObj?.getString("id")
        val stage = paramObj?.getString("stage")
        id?.let { paramObj?.put("key", id) }
        // The cause is null when the call comes from showConfirm, and the picked GiveUpInfo's
        // optionKey otherwise.
        paramObj?.put("causeOfAbandonment", causeOfAbandonment)
        showLoading()

        // Example: stage "o_order" calls orderNullify and "o_ret_money" calls the return-money
        // nullify. Both branches dismiss loading in both callbacks and handle success the same
        // way.
        when (stage) {
            "o_order" -> {
                clientOrderNetApi.orderNullify(paramObj).subscribe(object : NetworkResponseSubscriber<BaseResponse<Boolean>>() {
                    override fun onFailure(code: String?, message: String?, t: BaseResponse<Boolean>?, throwable: Throwable?) {
                        super.onFailure(code, message, t, throwable)
                        dismissLoading()
                    }

                    override fun onSuccess(t: BaseResponse<Boolean>) {
                        super.onSuccess(t)
                        dismissLoading()
                        // On success, errmsg is shown as a toast when present, and the refresh
                        // event is posted either way.
                        t.errmsg?.let { errmsg ->
                            mMutableLiveData?.also {
                                it.value = ActivityEvent.Companion.toastEvent(errmsg)
                            }
                        }
                        RxBus.getInstance().post(RefreshPageDetailEvent(id))
                    }
                })
            }
            "o_ret_money" -> {
                clientReturnMoneyNetApi.nullify(paramObj).subscribe(object : NetworkResponseSubscriber<BaseResponse<Boolean>>() {
                    override fun onFailure(code: String?, message: String?, t: BaseResponse<Boolean>?, throwable: Throwable?) {
                        super.onFailure(code, message, t, throwable)
                        dismissLoading()
                    }

                    override fun onSuccess(t: BaseResponse<Boolean>) {
                        super.onSuccess(t)
                        dismissLoading()
                        t.errmsg?.let { errmsg ->
                            mMutableLiveData?.also {
                                it.value = ActivityEvent.Companion.toastEvent(errmsg)
                            }
                        }
                        RxBus.getInstance().post(RefreshPageDetailEvent(id))
                    }
                })
            }
        }
    }

    private fun showDialog(context: Context, bundle: Bundle, reasone: ArrayList<GiveUpInfo>, hasReturned: Boolean) {
        // With no reasons the option dialog is skipped, and a plain confirm voids the record with
        // no cause.
        if (reasone == null || reasone.isEmpty()) {
            showConfirm(context, bundle)
            return
        }
        // Each reason is shown by its fieldValue and keeps its GiveUpInfo as the menu target,
        // which onItemClick reads back.
        val list = reasone.map {
            SelectMenuInfo(it.fieldValue.toString(), it)
        }

        val dialog = com.wellatra.xcrm.common.view.dialog.UIOptionListDialog.createDefaultDialog(context, list, 3)
        dialog.title("作废原因")
        // The extra warning about linked documents appears only when param marks the order as
        // hasReturned.
        if (hasReturned) {
            dialog.message("<font color='#666666' size=14>订单下有关联的单据，确定要作废吗？订单作废后，无法恢复，也无法再继续编辑。</font>", 3)
        }
        dialog.setOnItemClickListener(object : UIOptionListDialog.OnItemClickListener {
            override fun onItemClick(pos: Int, menuInfo: SelectMenuInfo) {
                // The cast holds because the list above is built only from GiveUpInfo targets.
                val item = menuInfo!!.target as GiveUpInfo
                // The dialog is dismissed after the request is started, and loading is shown
                // through the LiveData, not through this dialog.
                requestNullify(item.optionKey, bundle)
                dialog.dismiss()
            }
        })

        dialog.show()
    }


    private fun showConfirm(context: Context, bundle: Bundle) {
        val dialog = com.wellatra.xcrm.common.view.dialog.UIAlertDialog(context)
        dialog.title("提示")
        dialog.message("作废后将失效，且无法再次编辑，确认作废吗？")
        val confirmStyle = com.wellatra.xcrm.common.view.dialog.UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
        confirmStyle.setTxt("确定")
        // Voids with a null cause. Cancel below only closes the dialog, so nothing is sent.
        confirmStyle.setOnClick { v ->
            requestNullify(null, bundle)
            dialog.dismiss()
        }

        dialog.rightButton(confirmStyle)
        val cancelStyle = com.wellatra.xcrm.common.view.dialog.UIAlertDialog.BUTTON_STYLE_GREY_BG.clone()
        cancelStyle.setOnClick { v ->
            dialog.dismiss()
        }
        dialog.leftButton(cancelStyle)

        dialog.show()
    }
}
