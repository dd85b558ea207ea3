/*
 * Lets web content pick a video through a routed picker screen and returns the video's local path,
 * size and rounded-up duration to JavaScript. doActionInternal first requests the two storage
 * permissions. Only a grant leads to doChooseAction, while a denial or a cancel in the rationale
 * dialog reports -1. doChooseAction opens the picker with request code 1003 and resolves the
 * returned URI to a file path on an IO thread. On the main thread, the optional minCompressSize
 * then decides whether the file goes through VoiceCompress first. Each branch of that subscriber
 * ends in doVoiceCallback, which measures the file and calls callBackJs.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.CommonAppGlobal
import com.wellatra.library.groups.common.util.CacheUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.voice.compress.VoiceCompress
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.ChooseVideoOption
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

class ChooseVideoAction : BaseWebAction<ChooseVideoOption>() {
    override fun doActionInternal(context: Context, params: Bundle?, extMap: HashMap<String, Any>) {
        val listener: ICheckRequestPermissionsListener = object : ICheckRequestPermissionsListener {
            override fun onPermissionGranted(permissions: Array<String>) {
                doChooseAction()
            }

            override fun onPermissionDenied(refusedPermissions: Array<String>) {
                callBackJs(-1, "授权被拒绝")
            }

            // Runs when a rationale is due, and the dialog cannot be dismissed except by its
            // buttons. Cancel sends -1 to the web side, while Settings only opens the app detail
            // screen and sends no callback.
            override fun onPermissionShouldRationale(permissions: Array<String>) {
                context?.let {
                    val dialog: AlertDialog.Builder = AlertDialog.Builder(it)
                    dialog.setMessage("请确认当前应用拥有读取存储权限。\n\n" + "请到设置中打开所需权限。")
                    dialog.setNegativeButton("取消") { d, _ ->
                        d.dismiss()
                        callBackJs(-1, "授权被拒绝")
                    }
                    dialog.setPositiveButton("设置") { d, _ ->
                        APermission.getInstance().goToAppDetail()
                        d.dismiss()
                    }
                    dialog.setCancelable(false)
                    dialog.show()
                }
            }

        }
        // Write and read storage are requested together in one call, and the listener above
        // receives whichever outcome applies.
        APermission.getInstance().checkAndRequestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), listener)
    }

    private fun doChooseAction() {
        // Request code 1003 must match the when branch in the listener below. A RESULT_OK arriving
        // under any other code is ignored and no JS callback is made.
        WRouter.getInstance()
                .build("/video/choose")
                .withRequestCode(1003)
                .withActivityEventListener(object : IActivityEventListener {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        // Any non-OK result, including a user cancel, reports -2. An OK result
                        // without the videoData extra or without its URI ends with no callback at
                        // all.
                        if (resultCode == Activity.RESULT_OK) {
                            when (requestCode) {
                                1003 -> {
                                    data?.let {
                                        // The chosen video comes back as an Intent nested in the
                                        // result's videoData extra, and its data field carries the
                                        // URI.
                                        val videoData: Intent? = it.getParcelableExtra<Intent>("videoData")
                                        videoData?.let {
                                            val videoUri: Uri? = videoData.data
                                            videoUri?.let {
                                                // Path lookup runs on Schedulers.io(), and a null
                                                // path becomes an empty string, which later yields
                                                // size 0 and duration 0 because no such file exists.
                                                // The error consumer only prints the stack trace, so
                                                // a failure here sends nothing to JS.
                                                Flowable.just(videoUri)
                                                        .subscribeOn(Schedulers.io())
                                                        .map(Function<Uri, String> { resultUri -> CacheUtil.getUriFilePath(resultUri) ?: "" })
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(Consumer<String> {
                                                            // The option is read here, after the picker
                                                            // returns, not captured from doActionInternal, so
                                                            // the value in effect at callback time decides
                                                            // whether to compress.
                                                            val option: ChooseVideoOption? = getWebBaseObject()?.data
                                                            // Compression runs only when minCompressSize is set
                                                            // and above zero. A missing option, a null size, or
                                                            // a value of 0 or below sends the original path
                                                            // straight to doVoiceCallback.
                                                            if (option != null && option.minCompressSize != null && option.minCompressSize!! > 0) {
                                                                // Compression needs the current top activity, and
                                                                // without one the original path is returned. The
                                                                // activity is handed to VoiceCompress as a
                                                                // LifecycleOwner when it is one, otherwise null is
                                                                // passed.
                                                                val activity = ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity
                                                                if (activity != null) {
                                                                    VoiceCompress(if (activity is LifecycleOwner) activity else null).compress(listOf(it), option.minCompressSize!!, CommonAppGlobal.CACHE_ROOT, object : VoiceCompress.VideoProcessListener {
                                                                        override fun onCompressResult(pathList: List<String>) {
                                                                            super.onCompressResult(pathList)
                                                                            // Only the first output path is used. An empty list
                                                                            // or an empty first path falls back to the original
                                                                            // uncompressed path held in it.
                                                                            if (!pathList.isEmpty()) {
                                                                                val path = pathList[0]
                                                                                if (path.isEmpty()) {
                                                                                    doVoiceCallback(it)
                                                                                } else {
                                                                                    doVoiceCallback(path)
                                                                                }
                                                                            } else {
                                                                                doVoiceCallback(it)
                                                                            }
                                                                        }
                                                                    })
                                                                } else {
                                                                    doVoiceCallback(it)
                                                                }
                                                            } else {
                                                                doVoiceCallback(it)
                                                            }
                                                        }, Consumer { it.printStackTrace() })
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            callBackJs(-2, "选择失败")
                        }
                    }
                }).navigation()
    }

    /**
     * Builds the JS success payload for a path. Size and duration are read only when the file
     * exists, so a missing file reports 0 for both. Duration comes from a MediaPlayer prepared
     * synchronously on the calling thread, which is the main thread here, and the player is
     * released whether or not it was used.
     */
    fun doVoiceCallback(it: String) {
        val file: File = File(it)
        val retriever = MediaPlayer()
        var fileSize: Long = 0
        var forInt = 0
        if (file.exists()) {
            fileSize = file.length()
            retriever.setDataSource(it)
            retriever.prepare()
            val duration: Int = retriever.duration
            forInt = duration
        }
        retriever.release()
        // Converts milliseconds to seconds. For example, 500 ms and 1000 ms give 1, 1500 ms gives
        // 2, 2000 ms gives 3, and 0 or less gives 0.
        val mediaDuration = if (forInt in 1..1000) {
            1
        } else if (forInt > 1000) {
            forInt / 1000 + 1
        } else {
            0
        }
        // The raw path is prefixed with the file scheme, and fileSize is the byte count from
        // File.length.
        val filePath = "file://$it"
        val data = HashMap<String, Any?>()
        data["filePath"] = filePath
        data["fileSize"] = fileSize
        data["mediaDuration"] = mediaDuration
        callBackJs(data = data)
        L.d("fileSize===> : $fileSize  ||   filePath===> : $filePath  ||   mediaDurationSecond===> : $mediaDuration")
    }

    /**
     * The anonymous WTypeReference subclass keeps the full WebBaseObject<ChooseVideoOption>
     * generic type available at runtime despite erasure.
     */
    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<ChooseVideoOption>>() {}.type
    }
}
