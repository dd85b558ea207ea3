/*
 * Router action that requests a clue key list and, when the list has entries, opens the client
 * look-over route with those ids; an empty list shows the response content as a toast instead.
 * Loading show and hide events go to a LiveData taken from extMap. The file-level isActionDoing
 * flag is set before the request and cleared in onFinish, so routes arriving in between are
 * dropped.
 */
package com.wellatra.xcrm.modules.assistant.actionrouter

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.model.ClueListInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.UIEvent
import com.wellatra.xcrm.request.modules.assistant.AssistantKNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * Describe: 线索列表
 */
class AssistantClueListAction : IWRouterAction {

    /**
     * Taken from each call's extMap; when it is null the loading events are simply not sent.
     */
    var mMutableLiveData: MutableLiveData<UIEvent>? = null
    var context: Context? = null

    private var assistantKNetApi: AssistantKNetApi = NetRepositoryAdapter.create(
        AssistantKNetApi::class.java,
        this
    )

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // Shared top-level flag, so a pending request from any instance blocks this one until
        // onFinish clears it.
        if (isActionDoing) {
            return
        }
        this.context = context
        // A missing "uiEventLiveData" entry gives null, and the safe calls below then skip every
        // UI event.
        mMutableLiveData = extMap["uiEventLiveData"] as MutableLiveData<UIEvent>?

        getClueKeyList(bundle)
    }

    private fun getClueKeyList(bundle: Bundle?) {
        // A null bundle or a null parse result falls back to an empty WJSONObject, so the request
        // still goes out with no fields.
        var json =
            if (bundle == null) null else RouteParamUtil.parseWJSONObject(bundle.getString("param"))
        if (json == null) {
            json = WJSONObject()
        }

        val title = json.get("titleName")
        // Without a "stage" field the route gets "o_clue"; a missing titleName stays null and is
        // passed on unchanged.
        var stage = json.get("stage")
        if (stage == null) {
            stage = "o_clue"
        }

        // 3: 显示加载
        mMutableLiveData?.value = ActivityEvent.event(3)
        // Set only once the loading event is out and just before subscribing, so it covers the
        // whole request.
        isActionDoing = true
        // The whole param object, not just title and stage, is sent as the request argument.
        assistantKNetApi.clueList(json).subscribe(object : NetworkResponseSubscriber<BaseResponse<ClueListInfo>>() {
                override fun onSuccess(response: BaseResponse<ClueListInfo>) {
                    val data = response.data
                    val clueList = data?.keyList
                    if (clueList != null) {
                        val size = clueList.size
                        if (size > 0) { //跳转至单页
                            // Each nested addRouteParam adds one field to the path, in order:
                            // titleName, stage, objectIds and a true flag. For example, keyList
                            // [a, b] with no stage gives objectIds [a, b] and stage "o_clue".
                            WRouter.getInstance().build(
                                addRouteParam(
                                    addRouteParam(
                                        addRouteParam(
                                            addRouteParam("/client/lookover", "titleName", title),
                                            "stage", stage
                                        ),
                                        "objectIds", clueList
                                    ),
                                    "allowXiaoMeng", true
                                )
                            ).navigation()
                        } else {
                            // Only an empty keyList reaches here; a null data or keyList shows
                            // nothing at all.
                            ToastUtil.show(context, response.data?.content)
                        }
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    // 4: 取消加载
                    mMutableLiveData?.value = ActivityEvent.event(4)
                    // Cleared after the hide event, so the next route can run.
                    isActionDoing = false
                }
        })
    }
}
