/*
 * Takes a batch-call task sent by the web page, registers it with CallBatchSDk, and forwards every
 * later task update back to the page as the "callcenter.batch.task.call.update" web event.
 * doAction runs the base handling first and then only logs the raw extMap when the parsed object
 * or its data is missing. getType gives the full generic payload type.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.model.call.BatchCallInfo
import com.wellatra.xcrm.model.call.TaskPhoneInfo
import com.wellatra.xcrm.modules.callcenter.sdk2.CallBatchSDk
import java.lang.reflect.Type
import java.util.HashMap

/**
 * h5主动发起任务
 */
class CallBatchAction : BaseWebV2Action<BatchCallInfo>() {
    override fun doActionInternal(
        context: Context,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    ) {
        // The data may be null here, and it is passed to addTask as it is.
        val batchCallInfo = webBaseObject?.data
        CallBatchSDk.getInstance().addTask(batchCallInfo,
            object : CallBatchSDk.IBatchCallInterListener {
                override fun onCallBackH5TaskUpdate(
                    taskId: Int?,
                    taskPhoneInfo: TaskPhoneInfo?,
                    taskStatus: CallBatchSDk.TaskStatus,
                    phoneState: CallBatchSDk.PhoneState
                ) {
                    // Each update builds a fresh BatchCallInfo, so the event carries only the task
                    // id, the phone info and the two status codes, not the fields of the original
                    // request.
                    val info = BatchCallInfo()
                    // A null taskId is sent as -1, so the page always receives a number.
                    info.taskId = taskId ?: -1
                    info.taskPhoneInfo = taskPhoneInfo
                    info.phoneState = phoneState.state
                    info.taskStatus = taskStatus.status
                    CallBatchSDk.getInstance()
                        .log("callbackJs", "开始回调${WJSON.toJSONString(info)}")
                    webViewMethodController?.callWebEvent(
                        "callcenter.batch.task.call.update",
                        info
                    )
                }
            })
        // Replies with code 0 right after registering, before any task update can arrive.
        callBackJs(0, "suc")
    }

    override fun doAction(
        context: Context?,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    ) {
        super.doAction(context, bundle, extMap)
        // The check runs after super.doAction, so it sees the parsed result. It only logs and
        // stops nothing.
        if (webBaseObject == null || webBaseObject?.data == null) {
            CallBatchSDk.getInstance()
                .log("parseError", "解析出错${WJSON.toJSONString(extMap)}")
        }
    }

    override fun getType(): Type {
        // The anonymous subclass keeps the generic argument, which a plain class literal loses to
        // erasure.
        return object : WTypeReference<WebBaseObject<BatchCallInfo>>() {}.type
    }
}
