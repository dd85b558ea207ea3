/*
 * Changes the sales stage of a record when a router action is triggered. It reads an id and stage
 * from the bundle's "param" JSON, fetches the stage list, lets the user pick a new stage in an
 * option dialog and sends the choice to the server. Network callbacks do not touch the UI
 * directly. They set DialogParamData values on a LiveData that is observed with the calling
 * context as lifecycle owner, and that observer shows or hides progress or opens the picker.
 * progressInfo and paramObj are filled by requestSalesStage before the picker and saveData read
 * them, so the calls must run in that order.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.event.RefreshClientListEvent
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.common.view.dialog.UIOptionListDialog
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo
import com.wellatra.xcrm.model.client.LostStage
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.ProgressInfo
import com.wellatra.xcrm.model.client.SalesStageInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.request.modules.client.ClientOrderNetApi
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * 更改商机阶段
 */
class ChangeSalesStageAction : IWRouterAction {
    /**
     * These are compared with stageProcessId in the picker's click handler; any value other than 2
     * or 3, including 1, takes the else branch and saves at once.
     */
    private val PROGRESSING_TYPE = 1 // 阶段推进
    private val WINNING_ORDER_TYPE = 2 // 赢单规则
    private val LOSE_ORDER_TYPE = 3 // 输单规则
    /**
     * Assigned only in the success callback of requestSalesStage; the picker is requested only
     * after that assignment, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var progressInfo: ProgressInfo
    /**
     * saveData reads id and stage from this again, so the save targets the same record whose
     * stages were loaded.
     */
    private lateinit var paramObj: WJSONObject
    /**
     * Carries UI requests from network callbacks to the observer set up in registerShowDialog;
     * LiveData.setValue must run on the main thread.
     */
    private val showDialogLiveData = MutableLiveData<DialogParamData>()
    /**
     * Both APIs are created with this action as the second argument; saveData chooses between them
     * by stage.
     */
    private val iClientNetApi: IClientNetApi =
        NetRepositoryAdapter.create(IClientNetApi::class.java, this)

    private val clientOrderNetApi: ClientOrderNetApi =
        NetRepositoryAdapter.create(ClientOrderNetApi::class.java, this)

    /**
     * Returns silently when context or bundle is null. The observer is registered before the
     * request so that every later value reaches it.
     */
    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        (context ?: return)
        (bundle ?: return)
        //注册显示dialog观察者
        registerShowDialog(context)
        requestSalesStage(context, bundle)
    }

    private fun onShowProgress(context: Context) {
        showDialogLiveData.value = DialogParamData(context, DialogParamData.Companion.SHOW_PROGRESS)
    }

    /**
     * Only a BaseMvpvmActivity context shows progress, and the call is skipped when one is already
     * showing; other contexts are ignored.
     */
    private fun doShowProgress(context: Context?) {
        if (context is BaseMvpvmActivity) {
            if (!context.isProgressShowing) {
                context.onShowProgress()
            }
        }
    }

    fun onHideProgress(context: Context) {
        showDialogLiveData.value =
            DialogParamData(context, DialogParamData.Companion.DISMISS_PROGRESS)
    }

    /**
     * Hides without checking whether progress is showing; non-activity contexts are ignored.
     */
    private fun doHideProgress(context: Context?) {
        if (context is BaseMvpvmActivity) {
            context.onHideProgress()
        }
    }

    private fun registerShowDialog(context: Context) {

        // The cast throws if the context is not a LifecycleOwner. Each DialogParamData carries its
        // own context, which is passed on to the handler.
        showDialogLiveData.observe((context as LifecycleOwner), Observer {
            it ?: return@Observer
            when (it.type) {
                DialogParamData.Companion.SHOW_PROGRESS -> {
                    doShowProgress(it.context)
                }
                DialogParamData.Companion.DISMISS_PROGRESS -> {
                    doHideProgress(it.context)
                }
                DialogParamData.Companion.SALES_DIALOG -> {
                    showDialog(it.context)
                }
            }
        })
    }

    /**
     * Options are the stages whose id differs from the current salesStage, labelled with percent
     * then name. For example, stagePercent 60 and stageName "X" show as "60% X". A null or empty
     * list shows nothing.
     */
    private fun showDialog(context: Context) {
        val list = progressInfo.list
        if (list.isNullOrEmpty()) {
            return
        }
        val salesStage = progressInfo.salesStage
        val list2 = list.filter { it.id != salesStage }.map {
            SelectMenuInfo("${it.stagePercent}% ${it.stageName}", it)
        }

        val dialog = UIOptionListDialog.createDefaultDialog(context, list2, 3)
        dialog.title("阶段变更")
        dialog.message("当前状态变更为")
        dialog.setOnItemClickListener(object : UIOptionListDialog.OnItemClickListener {
            override fun onItemClick(pos: Int, menuInfo: SelectMenuInfo) {
                val info = (menuInfo.target as SalesStageInfo)
                // A win stage shows a confirmation alert when hasWinOrderRule is not 1 and
                // otherwise saves immediately. A lose stage asks for a reason first. The picker is
                // dismissed after any choice, even while a follow-up dialog is open.
                when (info.stageProcessId) {
                    WINNING_ORDER_TYPE -> {
                        if (info.hasWinOrderRule != 1) {
                            showWinTipDialog(context, info, dialog)
                        } else {
                            saveData(context, info)
                        }
                    }
                    LOSE_ORDER_TYPE -> {
                        showLostDialog(context, info, dialog)
                    }
                    else -> {
                        saveData(context, info)
                    }
                }
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    private fun showLostDialog(
        context: Context,
        salesStageInfo: SalesStageInfo,
        salesStageInfoDialog: Dialog
    ) {
        // With a null or empty reason list this returns without a dialog, so nothing is saved for
        // that choice.
        val lostStageList = salesStageInfo.loselistStage
        if (lostStageList.isNullOrEmpty()) {
            return
        }

        var lostSelectMenuList = lostStageList.map { SelectMenuInfo(it.name.toString(), it) }

        val dialog = UIOptionListDialog.createDefaultDialog(context, lostSelectMenuList)
        dialog.title("输单原因")
        dialog.setOnItemClickListener(object : UIOptionListDialog.OnItemClickListener {
            override fun onItemClick(pos: Int, menuInfo: SelectMenuInfo) {
                val lostStage = (menuInfo.target as LostStage)
                // The chosen reason's key is stored on the stage info, where saveData picks it up
                // as loseValue.
                salesStageInfo.loseValue = lostStage.key
                saveData(context, salesStageInfo)
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    private fun showWinTipDialog(
        context: Context,
        salesStageInfo: SalesStageInfo,
        salesStageInfoDialog: Dialog
    ) {
        // Only a right button is set, and the save starts only when it is tapped; the alert closes
        // right after.
        val uiAlertDialog = UIAlertDialog(context)
        uiAlertDialog.message("确认要赢单？")
        val buttonStyle = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
        buttonStyle.txt = "赢单"
        buttonStyle.setOnClick {
            saveData(context, salesStageInfo)
            uiAlertDialog.dismiss()
        }
        uiAlertDialog.rightButton(buttonStyle)
        uiAlertDialog.show()
    }

    /**
     * Builds a single MultiplexfieldInfo. value holds a one-element list with the stage id.
     * fieldType is copied only when it is positive, and fieldKey only when it is non-empty.
     * loseValue and its integer parse are set only when a reason was chosen: a key of "12" gives
     * 12, and a non-numeric key gives null.
     */
    fun saveData(context: Context, salesStageInfo: SalesStageInfo) {
        val id = paramObj.getString("id")
        val stage = paramObj.getString("stage")
        val lostSaleStageId = salesStageInfo.id
        val loseValue = salesStageInfo.loseValue
        val fieldType = progressInfo.fieldType
        val fieldKey = progressInfo.fieldKey
        var multiplexfieldInfo = MultiplexfieldInfo()
        if (lostSaleStageId != null) {
            multiplexfieldInfo.value = ArrayList<String>().apply { this.add(lostSaleStageId) }
        }
        if (fieldType != null && fieldType > 0) {
            multiplexfieldInfo.fieldType = fieldType
        }
        if (fieldKey.isNullOrEmpty().not()) {
            multiplexfieldInfo.fieldKey = fieldKey
        }
        if (!loseValue.isNullOrEmpty()) {
            multiplexfieldInfo.loseValue = loseValue
            multiplexfieldInfo.lostSaleStageId = loseValue.toIntOrNull()


        }
        var list = ArrayList<MultiplexfieldInfo>()
        list.add(multiplexfieldInfo)
        onShowProgress(context)
        // The "o_order" stage goes to the order API; every other stage goes to the client API with
        // the same arguments.
        val flowable = if (stage == "o_order") {
            clientOrderNetApi.detailsEditSave(id, stage, list)
        } else {
            iClientNetApi.detailseditsave(id, stage, list)
        }
        flowable.subscribe(object :
            NetworkResponseSubscriber<BaseResponse<Any>>() {
            // Posts two refreshes: the detail page keyed by id and the list keyed by stage.
            override fun onSuccess(t: BaseResponse<Any>) {
                super.onSuccess(t)
                ToastUtil.showCenter("变更成功")
                RxBus.getInstance().post(RefreshPageDetailEvent(id))
                RxBus.getInstance().post(RefreshClientListEvent(stage))
            }

            override fun onFailure(
                code: String?,
                message: String?,
                t: BaseResponse<Any>?,
                throwable: Throwable?
            ) {
                // For "o_niche", either listed code opens the confirmation page with the server
                // message, and directBack is true only for the first code. The second code is also
                // reported as a success, with the same toast and refresh events. Any other failure
                // only shows the server message.
                if (stage == "o_niche" && (code == "7502100100005" || code == "7502100100007")) {
                    if (id.isNullOrEmpty().not() && stage.isNullOrEmpty().not()) {
                        //跳到提示页
                        checkAuth(
                            mapOf<String, Any?>(
                                "id" to id,
                                "stage" to stage,
                                "message" to message.orEmpty(),
                                "directBack" to (code == "7502100100005"),
                            )
                        )
                    }
                    if (code == "7502100100007") {
                        ToastUtil.showCenter("变更成功")
                        RxBus.getInstance().post(RefreshPageDetailEvent(id))
                        RxBus.getInstance().post(RefreshClientListEvent(stage))
                    }
                } else {
                    ToastUtil.showCenter(message)
                }
            }

            // Hides the progress started just before the request.
            override fun onFinish() {
                super.onFinish()
                onHideProgress(context)
            }
        })
    }

    /**
     * Navigates to the confirm route with the map as route parameters and records the client list
     * as the source page.
     */
    fun checkAuth(map: Map<String, Any?>) {
        WRouter.instance.build(RoutePath.withParam("/action/client/order/create/confirm", map))
            .withAddExtData("fromPage","/client/list")
            .navigation()
    }

    /**
     * No request is made when param is missing or cannot be parsed, or when id or stage is null or
     * empty; in the latter case paramObj is still set. A success with null data skips the picker.
     */
    private fun requestSalesStage(context: Context, bundle: Bundle) {
        val wlp = RouteParamUtil.parseWJSONObject(bundle.getString("param")) ?: return
        paramObj = wlp
        val id = wlp.getString("id")
        val stage = wlp.getString("stage")
        if (id.isNullOrEmpty() || stage.isNullOrEmpty()) return
        onShowProgress(context)
        iClientNetApi.appgetstagelist(id, stage)
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<ProgressInfo>>() {
                override fun onSuccess(t: BaseResponse<ProgressInfo>) {
                    super.onSuccess(t)
                    t.data ?: return
                    progressInfo = t.data
                    showDialogLiveData.value =
                        DialogParamData(context, DialogParamData.Companion.SALES_DIALOG)
                }

                override fun onFinish() {
                    super.onFinish()
                    onHideProgress(context)
                }
            })
    }

    /**
     * type defaults to SALES_DIALOG. The observer's when matches the three constants below, and
     * any other value does nothing.
     */
    private class DialogParamData(
        var context: Context,
        var type: Int = SALES_DIALOG
    ) {
        companion object {
            val SHOW_PROGRESS = 0
            val DISMISS_PROGRESS = 1
            val SALES_DIALOG = 2
        }
    }

}
