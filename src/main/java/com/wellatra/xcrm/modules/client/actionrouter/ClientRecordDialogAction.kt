/*
 * Shows an operation log detail dialog for a record named by "id" and "stage" in the route's
 * "param" JSON, with an optional "titleName". Before the request it posts ActivityEvent 3 to an
 * optional LiveData taken from extMap, and it posts event 4 in onFinish. A map step clears every
 * item's button list before the subscriber sees the response, and a non-null list is then shown in
 * OperationLogDetailDialog.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.model.client.DetailHistoryInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.UIEvent
import com.wellatra.xcrm.modules.client.view.OperationLogDetailDialog
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class ClientRecordDialogAction : IWRouterAction {
    private var iClientNetApi: IClientNetApi = NetRepositoryAdapter.create(
        IClientNetApi::class.java, this
    )
    /**
     * This field is public and is not reset between calls. It is set only when extMap holds
     * "uiEventLiveData", so a later call without that key reuses the earlier LiveData.
     */
    var mMutableLiveData: MutableLiveData<UIEvent>? = null
    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (context != null && bundle != null) {
            (extMap["uiEventLiveData"])?.let {
                // A value that is not a MutableLiveData throws ClassCastException here. The
                // UIEvent element type is not checked at runtime.
                mMutableLiveData = it as MutableLiveData<UIEvent>
            }
            val param = bundle.getString("param")

            // A missing or blank param does nothing. Both id and stage are required, while a
            // missing titleName passes null on as the dialog title.
            if (!param.isNullOrBlank()) {
                val json = WJSON.parseWJSONObject(param)
                val id = json?.getString("id")
                val stage = json?.getString("stage")
                val titleName = json?.getString("titleName")
                if (id != null && stage != null) {
                    getDetail(context, id, stage, titleName)
                }
            }
        }
    }

    private fun getDetail(context: Context, id: String, stage: String, title: String?) {
        // setValue must run on the main thread, so this method relies on doAction being called
        // there.
        mMutableLiveData?.value = ActivityEvent.event(3)
        // The request takes stage first and then id, the reverse of getDetail's own parameter
        // order.
        iClientNetApi.getOperationLogById(stage, id)
            .map {
                // The detail dialog shows no action buttons
                it.data?.let { list ->
                    for (detailHistoryInfo in list) {
                        detailHistoryInfo.buttonList?.clear()
                    }
                }
                // The same response object is returned, and its items are changed in place.
                it
            }
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<ArrayList<DetailHistoryInfo>?>>() {
                override fun onSuccess(t: BaseResponse<ArrayList<DetailHistoryInfo>?>) {
                    super.onSuccess(t)
                    val list = t.data
                    // A null list opens no dialog, but an empty list still does.
                    if (list != null) {
                        OperationLogDetailDialog(context, list, title).show()
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    mMutableLiveData?.value = ActivityEvent.event(4)
                }
            })
    }
}
