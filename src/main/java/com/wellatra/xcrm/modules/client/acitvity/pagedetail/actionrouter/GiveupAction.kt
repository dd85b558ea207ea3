/*
 * Runs a client give-up flow from a router call: it picks a public sea, then a reason, then sends
 * the give-up request. doAction stores the context, bundle, the optional UI-event LiveData and the
 * source page, and parses the "param" JSON. Then three network calls run in a chain. The
 * public-sea list leads to a choice of sea ID. The give-up option list leads to a reason code. The
 * final privateSeaGiveup request carries both. The later steps read context and bundle, which
 * doAction sets, so doAction must run first.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.actionrouter

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.event.RefreshClientListEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.view.dialog.UIOptionListDialog
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo
import com.wellatra.xcrm.model.ClientOpActionRes
import com.wellatra.xcrm.model.PublicSeaInfo
import com.wellatra.xcrm.model.client.GiveUpInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.UIEvent
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import java.util.HashMap

/**
 * Keeps state in fields between the asynchronous steps, so one instance serves one give-up flow at
 * a time.
 */
class GiveupAction : IWRouterAction {

    /**
     * Set once in doAction and sent as the request body for both list fetches.
     */
    private var paramObj: WJSONObject? = null
    private lateinit var iClientNetApi: IClientNetApi
    private var fromPage: String? = null

    init {
        // Builds the network API when the action is constructed, passing this instance to the
        // adapter.
        iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)
    }

    /**
     * Read when the dialogs are built; reading it before doAction has set it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    lateinit var bundle: Bundle
    /**
     * Nullable because the caller may not supply it, so every update goes through a safe call.
     */
    private var mMutableLiveData: MutableLiveData<UIEvent>? = null

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // With a null context or bundle, the action ends here without sending any UI event or
        // request.
        if (context == null || bundle == null) {
            return
        }
        mMutableLiveData = extMap["uiEventLiveData"] as MutableLiveData<UIEvent>?
        fromPage = extMap["fromPage"] as? String

        paramObj = RouteParamUtil.parseWJSONObject(bundle.getString("param"))
        this.context = context
        this.bundle = bundle
        showTipDialog()
    }

    private fun showTipDialog() {
        // Uses value rather than postValue, so this must be called on the main thread.
        mMutableLiveData?.value = ActivityEvent.event(3)
        iClientNetApi.getPublicsealist(paramObj)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<ArrayList<PublicSeaInfo>?>>() {
                    override fun onSuccess(t: BaseResponse<ArrayList<PublicSeaInfo>?>) {
                        super.onSuccess(t)
                        t.data?.run {
                            if (isNotEmpty()) {
                                // The size check counts the unfiltered list, but the dialog drops
                                // entries with an empty ID. For example, three seas where one has
                                // an empty ID still open the dialog, which shows two options.
                                if (size > 1) {
                                    val dialog = UIOptionListDialog.createDefaultDialog(context,
                                            filter {
                                                !it.publicSeaId.isNullOrEmpty()
                                            }.map {
                                                SelectMenuInfo().apply {
                                                    title = it.publicSeaName
                                                    target = it
                                                }
                                            }.toList(),
                                            3)
                                    dialog.title("选择公海").message("放弃后将回到公海").setOnItemClickListener(object : UIOptionListDialog.OnItemClickListener {
                                        override fun onItemClick(pos: Int, menuInfo: SelectMenuInfo) {
                                            // The sea stored as target when the menu was built is
                                            // cast back here to get its ID.
                                            giveupDialog((menuInfo.target as PublicSeaInfo).publicSeaId)
                                        }
                                    }).show()
                                } else {
                                    // Exactly one sea skips the picker, and its ID is passed on
                                    // even when null or empty, since no filter applies here.
                                    giveupDialog(get(0).publicSeaId)
                                }
                            } else {
                                ToastUtil.showCenter("暂无所属公海，请联系管理员将您添加为公海成员")
                            }

                        }
                    }

                    // Sends event(4), matching the event(3) sent before the request.
                    override fun onFinish() {
                        super.onFinish()
                        mMutableLiveData?.value = ActivityEvent.event(4)
                    }
                })
    }

    /**
     * Fetches the give-up options with the same paramObj. Only options with a non-empty fieldValue
     * appear, and the chosen option's code is forwarded with the sea ID.
     */
    fun giveupDialog(publicSeaId: String?) {
        iClientNetApi.giveuppage(paramObj)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<ArrayList<GiveUpInfo>?>>() {
                    override fun onSuccess(t: BaseResponse<ArrayList<GiveUpInfo>?>) {
                        super.onSuccess(t)
                        // Null data shows no dialog, and the flow stops after onFinish.
                        t.data?.let { data ->
                            val dialog = UIOptionListDialog.createDefaultDialog(context,
                                    data.filter {
                                        !it.fieldValue.isNullOrEmpty()
                                    }.map {
                                        SelectMenuInfo().apply {
                                            title = it.fieldValue
                                            target = it
                                        }
                                    }.toList(),
                                    3)

                            dialog.title("放弃").message("放弃后将回到公海").setOnItemClickListener(object : UIOptionListDialog.OnItemClickListener {
                                override fun onItemClick(pos: Int, menuInfo: SelectMenuInfo) {
                                    // Uses the bundle field saved by doAction, which is why
                                    // doAction must run before any option can be picked.
                                    requestCancel(bundle,
                                            (menuInfo.target as GiveUpInfo).code,
                                            publicSeaId)
                                }
                            }).show()
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        mMutableLiveData?.value = ActivityEvent.event(4)
                    }
                })
    }


    /**
     * Builds the give-up request from the bundle's "param", adding the reason code and the sea ID.
     * On success it notifies both the page and any client lists.
     */
    internal fun requestCancel(bundle: Bundle, optionKey: String?, publicSeaId: String?) {
        mMutableLiveData?.value = ActivityEvent.event(3)
        // If parsing yields null, the apply block is skipped and null is sent as the request.
        val requestParam = RouteParamUtil.parseWJSONObject(bundle.getString("param"))
        requestParam?.apply {
            put("reason", optionKey)
            put("publicSeaId", publicSeaId)
        }
        iClientNetApi.privateSeaGiveup(requestParam)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<ClientOpActionRes?>>() {
                    override fun onSuccess(t: BaseResponse<ClientOpActionRes?>) {
                        super.onSuccess(t)
                        // Shows the server's errmsg to the user even on success.
                        ToastUtil.showCenter(t.errmsg)
                        mMutableLiveData?.let {
                            fromPage?.let { fromPage ->
                                if ("/client/deatil" == fromPage) {
                                    val event = ActivityEvent()
                                    event.eventType = 0
                                    it.postValue(event)
                                }
                            }
                        }
                        //刷新客户列表
                        val url = requestParam?.get("stage")?.toString()
                        if (fromPage != null && "/client/deatil" == fromPage) {
                            RxBus.getInstance().post(RefreshClientListEvent(url))
                        } else {
                            RxBus.getInstance().post(RefreshClientListEvent(url))
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        // Matches the event(3) sent at the start of requestCancel.
                        mMutableLiveData?.value = ActivityEvent.event(4)
                    }
                })
    }
}
