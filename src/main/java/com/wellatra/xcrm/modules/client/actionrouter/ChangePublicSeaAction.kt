/*
 * Moves clients into another public sea using two requests. The JSON param from the bundle is
 * first sent to transferPublicseaList, and the returned seas that have a publicSeaId are listed in
 * an option dialog. The chosen id is added to the same param object, which is then sent to
 * publicseaTransfer. On success a centered toast is shown and a RefreshClientListEvent carrying
 * the param's stage is posted on RxBus. When the caller supplies a LiveData under uiEventLiveData,
 * each request posts ActivityEvent 3 as it starts and 4 on success and again in onFinish.
 */
package com.wellatra.xcrm.modules.client.actionrouter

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
import com.wellatra.xcrm.model.PublicSeaInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.UIEvent
import com.wellatra.xcrm.request.modules.client.ClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * 转移公海
 */
class ChangePublicSeaAction : IWRouterAction {
    /**
     * Set from extMap in doAction and shared by both requests; it keeps its earlier value when
     * extMap has no uiEventLiveData entry, and while it is null no UI events are posted.
     */
    private var mMutableLiveData: MutableLiveData<UIEvent>? = null
    private var clientNetApi =
        NetRepositoryAdapter.create(ClientNetApi::class.java, this)

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // Both context and bundle are required; if either is null the action does nothing.
        if (context != null && bundle != null) {
            // Unchecked cast: a value of another type stored under this key throws
            // ClassCastException here.
            val mutableLiveData = extMap.get("uiEventLiveData")
            if (mutableLiveData != null) {
                mMutableLiveData = mutableLiveData as MutableLiveData<UIEvent>
            }
            check(context, bundle)
        }
    }

    private fun check(context: Context, bundle: Bundle) {
        // The bundle's param string is parsed into a WJSONObject, and if parsing yields null the
        // sea list is never requested.
        RouteParamUtil.parseWJSONObject(
            bundle.getString("param")
        )?.let {
            transferPublicseaList(it, context)
        }

    }

    /**
     * 查询可转移的公海列表
     * @param paramMap 转移参数
     * @param context Context
     */
    fun transferPublicseaList(paramMap: WJSONObject?, context: Context) {
        // Event 3 is posted before the request, and event 4 is posted in onSuccess and again in
        // onFinish.
        mMutableLiveData?.value = ActivityEvent.event(3)
        clientNetApi.transferPublicseaList(paramMap = paramMap)
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<List<PublicSeaInfo>>>() {
                override fun onSuccess(response: BaseResponse<List<PublicSeaInfo>>) {
                    super.onSuccess(response)
                    mMutableLiveData?.value = ActivityEvent.event(4)
                    // Null data shows no dialog, while an empty list still builds and shows a
                    // dialog with no options.
                    response.data?.let {
                        showSeaDialog(context, paramMap, it)
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    mMutableLiveData?.value = ActivityEvent.event(4)
                }
            })
    }


    //选择公海弹框显示
    private fun showSeaDialog(
        context: Context,
        paramMap: WJSONObject?,
        seaList: List<PublicSeaInfo>
    ) {
        // Seas with a null or empty publicSeaId are dropped, so three seas of which one has an
        // empty id give a two-option dialog; each option keeps its PublicSeaInfo in target for the
        // click handler.
        val filter =
            seaList.filter { seaItem -> !seaItem.publicSeaId.isNullOrEmpty() }
        val selectMenuInfoList = mutableListOf<SelectMenuInfo>()
        filter.forEach {
            selectMenuInfoList.add(SelectMenuInfo().apply {
                title = it.publicSeaName
                target = it
            })
        }
        val dialog = UIOptionListDialog.createDefaultDialog(context, selectMenuInfoList, 3)
        dialog.title("选择公海")
            .setOnItemClickListener(object : UIOptionListDialog.OnItemClickListener {
                override fun onItemClick(pos: Int, menuInfo: SelectMenuInfo) {
                    // The chosen id is written into the same paramMap used for the list query, so
                    // the transfer carries the original parameters plus publicSeaId; with a null
                    // paramMap nothing is added and null is sent.
                    paramMap?.put("publicSeaId", (menuInfo.target as PublicSeaInfo).publicSeaId)
                    publicseaTransfer(paramMap)
                }
            })
            .show()
    }

    //提交转移
    fun publicseaTransfer(
        paramMap: WJSONObject?
    ) {
        // Same event order as the list query: 3 before the request, and 4 in both onSuccess and
        // onFinish.
        mMutableLiveData?.value = ActivityEvent.event(3)
        clientNetApi.publicseaTransfer(paramMap = paramMap)
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<Any>>() {
                override fun onSuccess(response: BaseResponse<Any>) {
                    super.onSuccess(response)
                    mMutableLiveData?.value = ActivityEvent.event(4)
                    //客资列表刷新
                    ToastUtil.showCenter("转移成功")
                    // The stage is read back from the param object that was sent, so the refresh
                    // targets that stage, and a missing stage puts null in the event.
                    val stage = paramMap?.get("stage")?.toString()
                    RxBus.getInstance().post(RefreshClientListEvent(stage))
                }

                override fun onFinish() {
                    super.onFinish()
                    mMutableLiveData?.value = ActivityEvent.event(4)
                }
            })
    }
}
