package com.wellatra.library.groups.webviewsdk.actionrouter

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.image.ImagePicker
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.TakePhotoOption
import com.wellatra.library.groups.wjson.WTypeReference
import java.io.File
import java.lang.reflect.Type

/**
 * 功能: [摄像头]拍摄操作的ActionRouter
 */
class TakePhotoAction : BaseWebAction<TakePhotoOption>() {

    /**
     * Created on first use and then kept for the life of this action object, so repeated calls
     * share one picker.
     */
    private val imagePicker: ImagePicker by lazy {
        ImagePicker()
    }

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        APermission.getInstance().checkAndRequestPermissions(arrayOf(Manifest.permission.CAMERA), object : ICheckRequestPermissionsListener {
            override fun onPermissionDenied(refusedPermissions: Array<String>) {
                //授权被拒绝
                callBackJs(-1, "授权被拒绝")
            }

            override fun onPermissionGranted(permissions: Array<String>) {
                // Reuses the context given to doActionInternal; takePhoto needs it to be an
                // Activity.
                takePhoto(context)
            }

            override fun onPermissionShouldRationale(permissions: Array<String>) {
                //权限弹窗提示
                context?.let {
                    val builder = AlertDialog.Builder(it)
                    builder.setMessage("请确认当前应用拥有相机访问权限。\n\n请到设置中打开所需权限。")
                    builder.setNegativeButton("取消") { dialog, which ->
                        dialog.dismiss()
                        //授权被拒绝
                        callBackJs(-1, "授权被拒绝")
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    }
                    builder.setPositiveButton("设置") { dialog, which ->
                        //跳转到系统权限设置页面
                        APermission.getInstance().goToAppDetail()
                        dialog.dismiss()
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    }
                    builder.setCancelable(false)
                    builder.show()
                }
            }
        })
    }

    private fun takePhoto(context: Context) {
        // A non-Activity context or a missing payload ends here with no reply to the page.
        val act = context as? Activity ?: return
        val webBaseObject = this.webBaseObject
        if (webBaseObject == null || webBaseObject.data == null) {
            return
        }
        val data = webBaseObject.data!!
        // Only an explicit true turns cropping on; null counts as off.
        val config = ImagePicker.ImagePickerConfig(data.isCrop==true)
        // Each missing aspect side defaults to 1.
        config.aspectX = if (data.aspectX != null) data.aspectX!! else 1
        config.aspectY = if (data.aspectY != null) data.aspectY!! else 1
        config.returnData = false
        // Output size is set only when both aspect sides came from the page, and outputY follows
        // from outputX and the ratio. For example, aspectX 4, aspectY 3 and no outputX give 400 by
        // 300.
        if (data.aspectX != null && data.aspectY != null) {
            val ratio = data.aspectX!!.toFloat() / data.aspectY!!
            // A ratio that is not positive leaves outputX and outputY unset here.
            if (ratio > 0) {
                config.outputX = if (data.outputX != null) data.outputX!! else 400
                // toInt truncates, so 400 / 1.5 = 266.67 gives 266.
                config.outputY = (config.outputX / ratio).toInt()
            }
        }
        config.address = data.address
        config.style = data.style
        imagePicker.takePicture(act, null, config, object : ImagePicker.ImagePickerCallback {
            override fun onSuccess(imageFile: File?) {
                val map = HashMap<String, Any?>()
                // A null file still counts as success and sends an empty filePath.
                map["filePath"] = if (imageFile != null) "file://" + imageFile.absolutePath else ""
                callBackJs(data = map)
            }

            override fun onError(errMsg: String) {
                // errMsg is not forwarded; the page gets -2 with a fixed message.
                callBackJs(-2, "拍摄失败")
            }
        })
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<TakePhotoOption?>?>() {}.type
    }
}
