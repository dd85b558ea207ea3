/*
 * Lets web content pick an audio file through a routed picker and returns its local path, file
 * name, size, duration in seconds and any metadata error message to JavaScript. Storage
 * permissions are requested first. A denial or a cancel in the rationale dialog reports -1, and a
 * grant opens the picker with request code 1004. A successful pick is resolved from URI to path on
 * an IO thread, and doVoiceCallback then builds and sends the payload on the main thread. There is
 * no compression step.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import com.wellatra.library.groups.common.util.CacheUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.webviewsdk.WebViewSdk
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.reflect.Type

/**
 * No typed options are read, so the request data type is Any.
 */
class ChooseVoiceMediaAction : BaseWebAction<Any>() {
    override fun doActionInternal(context: Context, params: Bundle?, extMap: HashMap<String, Any>) {
        val listener = object : ICheckRequestPermissionsListener {
            override fun onPermissionGranted(permissions: Array<String>) {
                doChooseAction()
            }

            override fun onPermissionDenied(refusedPermissions: Array<String>) {
                callBackJs(-1, "授权被拒绝")
            }

            // Only the Cancel button reports -1. Settings opens the app detail screen and sends no
            // callback to the web side.
            override fun onPermissionShouldRationale(permissions: Array<String>) {
                context?.let {
                    val dialog = AlertDialog.Builder(it)
                    dialog.setMessage("请确认当前应用拥有读取存储权限。\n\n" + "请到设置中打开所需权限。")
                    dialog.setNegativeButton("取消",
                            DialogInterface.OnClickListener { d, _ ->
                                d.dismiss()
                                callBackJs(-1, "授权被拒绝")
                            })
                    dialog.setPositiveButton("设置",
                            DialogInterface.OnClickListener { d, _ ->
                                APermission.getInstance().goToAppDetail()
                                d.dismiss()
                            })
                    dialog.setCancelable(false)
                    dialog.show()
                }
            }
        }
        APermission.getInstance().checkAndRequestPermissions(
                arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE),
                listener)
    }

    private fun doChooseAction() {
        // Request code 1004 must match the when branch below. A non-OK result reports -2, while an
        // OK result lacking the voiceData extra or its URI sends nothing.
        WRouter.getInstance().build("/voice/choose").withRequestCode(1004)
                .withActivityEventListener(
                        object : IActivityEventListener {
                            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                                if (resultCode == Activity.RESULT_OK) {
                                    when (requestCode) {
                                        1004 -> {
                                            data?.let {
                                                val voiceData: Intent? = data.getParcelableExtra("voiceData")
                                                voiceData?.let {
                                                    val filePathUri = voiceData.data
                                                    filePathUri?.let {
                                                        // A null path from CacheUtil becomes an empty
                                                        // string, and doVoiceCallback still runs with it.
                                                        // The log2 call recording the URI and the failed
                                                        // path happens only after that callback has gone
                                                        // out. Errors in the chain are printed and send no
                                                        // callback.
                                                        Flowable.just(it)
                                                                .subscribeOn(Schedulers.io())
                                                                .map(Function<Uri, String> { resultUri -> CacheUtil.getUriFilePath(resultUri) ?: "" })
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .subscribe(Consumer<String> {
                                                                    //主线程回调
                                                                    doVoiceCallback(it)
                                                                    if (it.isEmpty()) {
                                                                        WebViewSdk.getInstance().log2("uri转path失败 uri:$filePathUri filePath:$it", true)
                                                                    }
                                                                }, Consumer<Throwable> { it.printStackTrace() })
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    callBackJs(-2, "选择失败")
                                }
                            }
                        })
                .navigation()
    }

    /**
     * Name and size are read only for an existing file. Duration comes from the metadata duration
     * key in milliseconds, and toIntOrNull turns missing or non-numeric metadata into 0. Any
     * Throwable from setDataSource or extraction is caught, leaving duration at 0 and putting its
     * message into resolveMediaErrorMsg. The retriever is released in finally on every path.
     */
    private fun doVoiceCallback(it: String) {
        val file = File(it)
        var fileName = ""
        var fileSize: Long = 0
        var resolveMediaErrorMsg: String? = null
        var duration = 0
        if (file.exists()) {
            fileName = file.name
            fileSize = file.length()
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(it)
                duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toIntOrNull()
                        ?: 0
            } catch (e: Throwable) {
                e.printStackTrace()
                resolveMediaErrorMsg = e.message
            } finally {
                retriever.release()
            }
        }

        // Same rounding as the video action, for example 999 ms gives 1, 3000 ms gives 4 and 3001
        // ms gives 4.
        val mediaDuration = if (duration in 1..1000) {
            1
        } else if (duration > 1000) {
            duration / 1000 + 1
        } else {
            0
        }
        val filePath = "file://$it"

        // resolveMediaErrorMsg stays null both when parsing succeeds and when the file does not
        // exist. In the missing-file case fileName is empty and fileSize is 0.
        val data = HashMap<String, Any?>()
        data["filePath"] = filePath
        data["fileName"] = fileName
        data["fileSize"] = fileSize
        data["mediaDuration"] = mediaDuration
        data["resolveMediaErrorMsg"] = resolveMediaErrorMsg
        callBackJs(data = data)
        L.d("fileSize===> : $fileSize  " +
                "||   filePath===> : $filePath    " +
                "||   fileName===> : $fileName" +
                "  ||   mediaDurationSecond===> : $mediaDuration")
    }

    /**
     * The anonymous WTypeReference subclass keeps the WebBaseObject<Any> type argument available
     * at runtime.
     */
    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<Any>>() {}.type
    }
}
