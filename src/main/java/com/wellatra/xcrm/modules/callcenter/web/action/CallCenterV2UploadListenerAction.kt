/*
 * Lets a web page subscribe to call-recording upload events from the v2 call-center service. An
 * action of null or 0 clears the service's listener. Any other value first hooks the page
 * controller's release so the listener is cleared later, then installs a listener. Each of its
 * three callbacks moves to the UI thread, builds a map around the CallRecordInfo and fires a named
 * web event. Because the listener reaches the page through this action's webViewMethodController,
 * clearing it on release stops events from being sent to a page that has been closed.
 */
package com.wellatra.xcrm.modules.callcenter.web.action

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.controler.IWebViewMethodController
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterApi2
import com.wellatra.xcrm.model.call.CallRecordInfo
import com.wellatra.xcrm.modules.callcenter.web.action.pojo.CallCenterV2UploadListenerOption

import java.io.FileNotFoundException
import java.lang.reflect.Type

class CallCenterV2UploadListenerAction : BaseWebV2Action<CallCenterV2UploadListenerOption>() {
    private lateinit var iCallCenterApi2: ICallCenterApi2

    init {
        iCallCenterApi2 = DubboAdapter.get(ICallCenterApi2::class.java)
    }

    override fun doActionInternal(
        context: Context,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    ) {
        webBaseObject?.data?.let { option ->
            when (option.action) {
                // This is the same (0, null) call made on release, so an explicit unsubscribe and
                // a page teardown leave the service in the same state.
                null, 0 -> iCallCenterApi2.setCallRecordUploadListener(0, null)
                else -> {
                    // 页面释放时移除上传监听
                    webViewMethodController?.setControllerListener(object  : IWebViewMethodController.IControllerListener{
                        override fun release() {
                            iCallCenterApi2.setCallRecordUploadListener(0, null)
                        }

                    })
                    // The page's callbackInternal value is passed through unchanged as the first
                    // argument, where the clearing calls pass 0.
                    iCallCenterApi2.setCallRecordUploadListener(option.callbackInternal, object : ICallCenterApi2.IUploadListener {
                        override fun onProgress(
                            progress: Float,
                            contentLength: Long,
                            callRecordInfo: CallRecordInfo
                        ) {
                            // Posting to the UI thread keeps callWebEvent on the main thread, as
                            // WebView calls require, whichever thread the service calls back on.
                            UIOnMainThread.runOnUiThread(Runnable {
                                val map: HashMap<String, Any> = HashMap()
                                map["callRecordInfo"] = callRecordInfo
                                map["progress"] = progress
                                map["contentLength"] = contentLength
                                // The event carries progress as a Float and contentLength as a
                                // Long. If the controller is already null, the event is dropped
                                // silently.
                                webViewMethodController?.callWebEvent("callcenter.upload.progress", map)
                            })
                        }

                        override fun onEndUpload(
                            responseJson: String?,
                            callRecordInfo: CallRecordInfo
                        ) {
                            UIOnMainThread.runOnUiThread(Runnable {
                                val map: HashMap<String, Any> = HashMap()
                                map["callRecordInfo"] = callRecordInfo
                                // A null response is sent as "", so the key is always present for
                                // the page.
                                map["responseJson"] = responseJson ?: ""
                                webViewMethodController?.callWebEvent("callcenter.upload.end", map)
                            })
                        }

                        override fun onError(callRecordInfo: CallRecordInfo, throwable: Throwable) {
                            UIOnMainThread.runOnUiThread(Runnable {
                                val map: HashMap<String, Any> = HashMap()
                                map["callRecordInfo"] = callRecordInfo
                                // The page receives -2 when the throwable is a
                                // FileNotFoundException and -1 for any other throwable.
                                map["errorCode"] = -1
                                if (throwable is FileNotFoundException) {
                                    map["errorCode"] = -2
                                }
                                // A throwable without a message gives an empty errorMsg instead of
                                // omitting the key.
                                map["errorMsg"] = throwable.message ?: ""
                                webViewMethodController?.callWebEvent("callcenter.upload.error", map)
                            })
                        }

                    })
                }
            }
        }
    }

    override fun getType(): Type {
        return object :
            WTypeReference<WebBaseObject<CallCenterV2UploadListenerOption>>() {
        }.type
    }

}
