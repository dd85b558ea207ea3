// Stand-in for the QQ Connect SDK (com.tencent.tauth), which no registry serves. The share
// service itself is not rebuilt: shareToQQ hands the share to the QQ app (package
// com.tencent.mobileqq) for a result, and the result comes back through onActivityResultData to the
// caller's IUiListener: complete on RESULT_OK, cancel on RESULT_CANCELED, an error when QQ is not
// installed or reports one. Only the members the code calls.
package com.tencent.tauth

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

class Tencent private constructor(val appId: String) {

    fun isQQInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(QQ_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * Starts the QQ app's share screen for a result; without QQ the listener gets an error at once.
     */
    fun shareToQQ(activity: Activity, params: Bundle, listener: IUiListener?) {
        if (!isQQInstalled(activity)) {
            listener?.onError(UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null))
            return
        }
        val intent = Intent(ACTION_SHARE).setPackage(QQ_PACKAGE)
            .putExtra(EXTRA_APP_ID, appId)
            .putExtras(params)
        try {
            activity.startActivityForResult(intent, REQUEST_QQ_SHARE)
        } catch (e: ActivityNotFoundException) {
            listener?.onError(UiError(ERROR_QQ_NOT_INSTALLED, "QQ cannot share", e.message))
        }
    }

    /**
     * The stand-in holds nothing beyond the app id.
     */
    fun releaseResource() {}

    companion object {
        const val REQUEST_QQ_SHARE = 10103
        const val ERROR_QQ_NOT_INSTALLED = -6
        const val EXTRA_ERROR_CODE = "key_error_code"
        const val EXTRA_ERROR_MSG = "key_error_msg"
        const val EXTRA_ERROR_DETAIL = "key_error_detail"
        private const val QQ_PACKAGE = "com.tencent.mobileqq"
        private const val ACTION_SHARE = "com.tencent.mobileqq.action.SHARE"
        private const val EXTRA_APP_ID = "appid"

        /**
         * Each call makes a new instance and leaves context unused. The QQ Connect SDK keeps one
         * instance and reuses it for the same appId.
         */
        @JvmStatic
        fun createInstance(appId: String, context: Context): Tencent = Tencent(appId)

        /**
         * Hands a QQ share result to the listener; false for a request code that is not a QQ share.
         */
        @JvmStatic
        fun onActivityResultData(requestCode: Int, resultCode: Int, data: Intent?, listener: IUiListener?): Boolean {
            if (requestCode != REQUEST_QQ_SHARE) return false
            val errorCode = data?.getIntExtra(EXTRA_ERROR_CODE, 0) ?: 0
            when {
                errorCode != 0 -> listener?.onError(UiError(errorCode,
                    data?.getStringExtra(EXTRA_ERROR_MSG), data?.getStringExtra(EXTRA_ERROR_DETAIL)))
                resultCode == Activity.RESULT_OK -> listener?.onComplete(data?.extras)
                else -> listener?.onCancel()
            }
            return true
        }
    }
}
