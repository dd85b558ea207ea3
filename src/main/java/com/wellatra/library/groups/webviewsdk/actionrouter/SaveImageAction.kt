/*
 * Saves an image, given by URL in the request data, to the device photo library once storage
 * permissions are granted. doActionInternal asks APermission for write and read external storage:
 * a grant runs doSaveAction, a denial reports -1, and the rationale case shows a dialog.
 * doSaveAction runs the save off the main thread and reports 0 on success, or -2 on a false result
 * or an error.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.image.ImageUtil
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.SaveImageOption
import com.wellatra.library.groups.wjson.WTypeReference
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import java.util.HashMap

/**
 * 保存图片到本地图库
 */
class SaveImageAction : BaseWebAction<SaveImageOption>() {

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        APermission.getInstance().checkAndRequestPermissions(
                *arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                ,listener = object : ICheckRequestPermissionsListener{
            override fun onPermissionGranted(permissions: Array<out String>) {
                doSaveAction(context)
            }

            override fun onPermissionShouldRationale(permissions: Array<out String>) {
                if (null != context) {
                    //用户不再提示该权限
                    val alertDlg = AlertDialog.Builder(context)
                    alertDlg.setMessage("请确认当前应用拥有读取存储权限。\n\n请到设置中打开所需权限。")
                    alertDlg.setNegativeButton("取消") { dialog, _ ->
                        dialog.dismiss()
                        callBackJs(-1, "授权被拒绝")
                    }
                    alertDlg.setPositiveButton("设置") { dialog, _ ->
                        APermission.getInstance().goToAppDetail()
                        dialog.dismiss()
                    }
                    // With cancel disabled, the dialog closes only through a button: 取消 reports
                    // -1, while 设置 calls goToAppDetail and sends no callback.
                    alertDlg.setCancelable(false)
                    alertDlg.show()
                }

            }

            override fun onPermissionDenied(refusedPermissions: Array<out String>) {
                callBackJs(-1, "授权被拒绝")
            }
        })
    }

    private fun doSaveAction(context: Context?) {
        // A missing request object, data or url returns here without any callback to the page.
        val url = webBaseObject?.data?.url ?: return
        // subscribeOn moves the save inside map to an IO thread, and observeOn delivers the result
        // on the main thread before callBackJs runs.
        Flowable.just(url)
            .map {
                ImageUtil.saveImageToPhotoLibrary(it)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it) {
                    callBackJs(0,"保存成功")
                }else{
                    callBackJs(-2,"保存失败")
                }
            }, {
                callBackJs(-2,"保存失败")
            })
    }

    override fun getType(): Type = object : WTypeReference<WebBaseObject<SaveImageOption>>(){}.type

}
