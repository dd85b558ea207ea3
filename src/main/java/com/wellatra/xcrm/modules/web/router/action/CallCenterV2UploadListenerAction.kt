/*
 * Turns the page's subscribe or unsubscribe request into a call-record upload listener on the
 * second call-center service. With an action of null or 0, it clears the listener. Otherwise it
 * registers an anonymous listener along with the page-supplied callbackInternal. Each progress,
 * end or error callback is moved to the UI thread and sent to the page as a custom web event.
 * webViewMethodController is read when each event fires, so an event is dropped if the controller
 * is null at that moment.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.annotation.Autowired
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.annotation.WRouteAction
import com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterApi2
import com.wellatra.xcrm.model.call.CallRecordInfo
import com.wellatra.xcrm.modules.web.router.action.pojo.CallCenterV2UploadListenerOption
import java.io.FileNotFoundException
import java.lang.reflect.Type

/**
 * @description: 自动订阅上报
 */
@WRouteAction(path = "/native-callcenter-upload-listener")
class CallCenterV2UploadListenerAction: BaseWebAction<CallCenterV2UploadListenerOption>() {

    @Autowired
    private var iCallCenterApi2: ICallCenterApi2 = DubboAdapter.get(ICallCenterApi2::class.java)

    override fun doActionInternal(
        context: Context,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    ) {

        getWebBaseObject()?.data?.also {

            // An action of null or 0 unsubscribes, and any other value subscribes.
            if (it.action == null || it.action == 0) {

                // Passing 0 and a null listener clears the current registration.
                iCallCenterApi2.setCallRecordUploadListener(0, null)

            } else {

                // callbackInternal is passed through unchanged as the first argument, and the
                // service decides how to use it.
                iCallCenterApi2.setCallRecordUploadListener(it.callbackInternal, object : ICallCenterApi2.IUploadListener {
                    override fun onProgress(progress: Float, contentLength: Long, callRecordInfo: CallRecordInfo) {

                        // Posts to the UI thread before using the web view controller, whichever
                        // thread the callback arrives on.
                        UIOnMainThread.runOnUiThread {

                            //向H5发送自定义事件
                            webViewMethodController?.callWebEvent("callcenter.upload.progress", HashMap<String, Any>().apply {
                                put("callRecordInfo", callRecordInfo)
                                // The progress event carries the record, the progress value and
                                // the content length as reported by the service.
                                put("progress", progress)
                                put("contentLength", contentLength)
                            })
                        }
                    }

                    override fun onEndUpload(responseJson: String?, callRecordInfo: CallRecordInfo) {
                        UIOnMainThread.runOnUiThread {
                            //向H5发送自定义事件

                            webViewMethodController?.callWebEvent("callcenter.upload.end", HashMap<String, Any>().apply {
                                put("callRecordInfo", callRecordInfo)
                                // A null response becomes an empty string, so the page always
                                // receives the key.
                                put("responseJson", responseJson ?: "")
                            })
                        }
                    }

                    override fun onError(callRecordInfo: CallRecordInfo, throwable: Throwable) {
                        UIOnMainThread.runOnUiThread {
                            //向H5发送自定义事件

                            webViewMethodController?.callWebEvent("callcenter.upload.error", HashMap<String, Any>().apply {
                                put("callRecordInfo", callRecordInfo)
                                // Every error starts with code -1. A FileNotFoundException
                                // overwrites it with -2 because put replaces the value for the
                                // same key, so a missing recording file reports -2.
                                put("errorCode", -1)
                                if (throwable is FileNotFoundException) {
                                    //文件找不到
                                    put("errorCode", -2)
                                }
                                // A throwable without a message sends an empty errorMsg.
                                put("errorMsg", throwable.message ?: "")
                            })
                        }
                    }
                })
            }
        } ?: return

    }

    /**
     * Supplies the full generic type so the request is parsed into
     * CallCenterV2UploadListenerOption.
     */
    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<CallCenterV2UploadListenerOption>>() {}.type
    }

}
