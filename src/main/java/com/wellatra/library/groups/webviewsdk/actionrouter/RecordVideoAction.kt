/*
 * Records a video for the web page and reports the resulting file back to it. doActionInternal
 * first asks APermission for camera and storage access. Once access is granted, doRecordAction
 * routes to /video/record through WRouter, with the size and time limits JSON-encoded into a query
 * parameter, and waits for the activity result. The file's path, size and rounded-up duration go
 * to the page through callBackJs, while a refusal or a non-OK result sends a negative code
 * instead.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle

import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.util.UriV2Util
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.RecordVideoOption
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener

import java.io.File
import java.lang.reflect.Type
import java.net.URLEncoder

/**
 * Description：录制视频
 */
class RecordVideoAction : BaseWebAction<RecordVideoOption>() {

    override fun doActionInternal(context: Context, data: Bundle?, extMap: HashMap<String, Any>) {
        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        APermission.getInstance().checkAndRequestPermissions(*permissions, listener = object : ICheckRequestPermissionsListener {
            override fun onPermissionDenied(refusedPermissions: Array<String>) {
                // Code -1 tells the page the user refused access.
                callBackJs(-1, "授权被拒绝")
            }

            override fun onPermissionGranted(permissions: Array<String>) {
                doRecordAction(context)
            }

            // When a rationale is due, a dialog offers Cancel, which reports -1, or Settings,
            // which opens the app's detail page and sends no callback.
            override fun onPermissionShouldRationale(permissions: Array<String>) {
                if (null != context) {
                    val dialog = AlertDialog.Builder(context)
                    dialog.setMessage("当前应用缺少相机或麦克风及读取存储权限。\n\n请到设置中打开所需权限。")
                    dialog.setNegativeButton("取消") { dialog, _ ->
                        dialog.dismiss()
                        callBackJs(-1, "授权被拒绝")
                    }
                    dialog.setPositiveButton("设置") { dialog, _ ->
                        APermission.getInstance().goToAppDetail()
                        dialog.dismiss()
                    }
                    // Not cancelable, so it can be closed only through one of its two buttons.
                    dialog.setCancelable(false)
                    dialog.show()
                }
            }

        })
    }

    private fun doRecordAction(context: Context) {
        val map = HashMap<String, Any>()
        val recordVideoOption = webBaseObject?.data
        // Limits are copied only when set, so absent ones are left out of the route parameter
        // rather than sent as null.
        if (recordVideoOption != null) {
            // 视频最大尺寸
            if (null != recordVideoOption.limitSize) {
                map["limitSize"] = recordVideoOption.limitSize!!
            }
            // 视频最大时长
            if (null != recordVideoOption.limitTime) {
                map["limitTime"] = recordVideoOption.limitTime!!
            }
        }
        // The map becomes /video/record?param= followed by its URL-encoded JSON; with only
        // limitTime set, that JSON holds the single key limitTime.
        val videoRecordIntent = WRouter.getInstance().build(withParam("/video/record", map))
                .withRequestCode(1002)
                .withActivityEventListener(object : IActivityEventListener {
                    // Request code 1002 ties the result to this launch; an OK result with another
                    // code or with no data sends nothing, while any non-OK result reports -2.
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        if (Activity.RESULT_OK == resultCode) {
                            if (requestCode == 1002 && null != data) {
                                // The result is read as a nested Intent stored under videoData,
                                // and its data URI is resolved to a file path.
                                val resultIntent: Intent? = data.getParcelableExtra("videoData")
                                if (resultIntent != null) {
                                    var filePath = ""
                                    if (null != resultIntent.data) {
                                        filePath = UriV2Util.getUriPath(resultIntent.data) ?: ""
                                    }
                                    var fileSize: Long = 0
                                    val file = File(filePath)
                                    // The player is used only to read the duration.
                                    val mp = MediaPlayer()
                                    var mediaDurationSecond = 0
                                    // If the path is empty or the file does not exist, size and
                                    // duration stay 0 and the page is still called back.
                                    if (file.exists()) {
                                        fileSize = file.length()
                                        mp.setDataSource(filePath)
                                        mp.prepare()
                                        val duration = mp.duration
                                        // 单位转成秒，向上取整
                                        when {
                                            // Milliseconds become whole seconds: 400 ms gives 1
                                            // and 1500 ms gives 1500 / 1000 + 1 = 2, while a zero
                                            // or negative duration stays 0.
                                            duration in (1..1000) -> mediaDurationSecond = 1
                                            duration > 1000 -> mediaDurationSecond = duration / 1000 + 1
                                        }
                                    }
                                    // Released on both paths, so the player is freed even when the
                                    // file was missing.
                                    mp.release()
                                    filePath = "file://$filePath"
                                    val jsCallMap = HashMap<String, Any>()
                                    jsCallMap["filePath"] = filePath
                                    jsCallMap["fileSize"] = fileSize
                                    jsCallMap["mediaDuration"] = mediaDurationSecond

                                    // Success passes only data, leaving the code and message to
                                    // callBackJs's default values.
                                    callBackJs(data = jsCallMap)
                                    L.d("fileSize===> : $fileSize  ||   filePath===> : $filePath  ||   mediaDurationSecond===> : $mediaDurationSecond")
                                }
                            }
                        } else {
                            callBackJs(-2, "录制失败")
                        }
                    }
                })
        videoRecordIntent.navigation()
    }

    /**
     * The cast to Any selects the other overload; passing the Map unchanged would resolve back to
     * this same function and recurse.
     */
    private fun withParam(path: String, map: Map<String, Any>): String = withParam(path, map as Any)

    /**
     * URL-encoding the JSON as UTF-8 keeps braces, quotes and non-ASCII text intact inside the
     * route's query string.
     */
    private fun withParam(path: String, map: Any): String = "$path?param=" + URLEncoder.encode(WJSON.toJSONString(map), "UTF-8")

    override fun getType(): Type {
        // The anonymous subclass keeps the generic argument WebBaseObject<RecordVideoOption>
        // visible at runtime.
        val webBaseDataWTypeReference = object : WTypeReference<WebBaseObject<RecordVideoOption>>() {}
        return webBaseDataWTypeReference.type
    }
}
