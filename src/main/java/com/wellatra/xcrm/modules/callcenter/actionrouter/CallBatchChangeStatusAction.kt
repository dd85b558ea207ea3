/*
 * Reads a task status change from the web page and acts only when taskStatus is 3, in which case
 * it calls CallBatchSDk.onTaskPause. Any other status, or missing data, is ignored, and nothing is
 * sent back to the page. getType supplies the full generic type WebBaseObject<BatchTaskStatus> for
 * the payload.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.model.call.BatchTaskStatus
import com.wellatra.xcrm.modules.callcenter.sdk2.CallBatchSDk
import java.lang.reflect.Type
import java.util.HashMap

/**
 * 任务状态变更 如果是暂停 通知任务暂停
 */
class CallBatchChangeStatusAction : BaseWebV2Action<BatchTaskStatus>() {
    override fun doActionInternal(
        context: Context,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    ) {
        val batchCallInfo = webBaseObject?.data
        batchCallInfo?.let {
            if (it.taskStatus == 3) {
                CallBatchSDk.getInstance().onTaskPause()
            }
        }
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<BatchTaskStatus>>() {}.type
    }
}
