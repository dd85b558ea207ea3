/*
 * Holds a route whose path begins with "/h5/" until the named H5 module is reported up to date or
 * freshly downloaded and unzipped, and lets every other route continue at once. proceed shows a
 * progress dialog over the top activity, registers a listener bound to the module and the route
 * callback, and then asks ThorSdk to check the module. The listener continues the route only on an
 * up-to-date check or a successful unzip, and only if canRouteContinue agrees. On every matching
 * end or error event it unregisters itself and dismisses its dialog, and on errors the route is
 * not continued. The dialog and listener references live in the companion object, so they are
 * shared by all instances, and each new check removes the listener registered before it.
 */
package com.wellatra.xcrm.modules.web.router.interceptors

import android.app.Dialog
import com.web.library.groups.thor.core.ThorSdk
import com.web.library.groups.thor.core.ThorSdk.SimpleFilesDownloadListenerImpl
import com.web.library.groups.thor.enity.FileInfo
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import java.lang.ref.WeakReference

/**
 * description : h5模块检测线上资源是否为最新资源的路由拦截器
 */
class H5CheckNewestRouterInterceptor : IWRouterInterceptor {
    /**
     * The listener keeps its own copy of the dialog reference taken at construction, so replacing
     * the shared companion reference later does not change which dialog this listener checks or
     * closes.
     */
    private class H5FilesDownloadListener(var moduleName: String, var wRouterInterceptorCallback: IWRouterInterceptorCallback, var progressDialog: WeakReference<Dialog?>?) : SimpleFilesDownloadListenerImpl() {
        private fun dismissDialog() {
            try {
                if (progressDialog != null) {
                    val dialog = progressDialog!!.get()
                    if (dialog != null) {
                        dialog.dismiss()
                    }
                }
            } catch (ignore: Throwable) {
            }
            // Only this listener's field is cleared; the companion's progressDialog is left as it
            // is.
            progressDialog = null
        }

        /**
         * The route may continue when no dialog was ever shown, or while the dialog is still
         * showing; a dialog the user already closed means the route is dropped.
         */
        private fun canRouteContinue():Boolean {
            val dialog = if (progressDialog == null) null else progressDialog!!.get()
            // Because && binds tighter than ||, this is true either when no dialog was ever
            // captured, or when the weak reference is empty, the app is initialised and there is
            // no top activity. For example, a cleared reference while an activity is still on top
            // falls through to the branches below and gives false.
            if (progressDialog == null || dialog == null && ApplicationWrapper.aInstance.isInited && ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity == null) {
                ThorSdk.getInstance().log("H5CheckNewestRouterInterceptor.canRouteContinue=====>dialog: $dialog  true")
                return true
            } else if (null != dialog && dialog.isShowing) {
                ThorSdk.getInstance().log("H5CheckNewestRouterInterceptor.canRouteContinue=====>dialog: $dialog  true")
                return true
            } else {
                ThorSdk.getInstance().log("H5CheckNewestRouterInterceptor.canRouteContinue=====>dialog: $dialog  false")
                return false
            }
        }

        override fun onCheckModuleEnd(fileInfo: FileInfo?, isNewest: Boolean) {
            super.onCheckModuleEnd(fileInfo, isNewest)
            // A module named "abc" matches only "abc.zip". A check that says the module is not
            // newest is ignored here, so the listener stays registered and waits for onDownloadEnd
            // or onDownloadError.
            if (fileInfo?.fileName == moduleName + ".zip" && isNewest) {
                ThorSdk.getInstance().log("H5CheckNewestRouterInterceptor.onCheckModuleEnd=====>moduleName: $moduleName")
                if (canRouteContinue()) {
                    wRouterInterceptorCallback.onContinue()
                }
                // Cleanup runs whether or not the route was continued, so a dropped route still
                // releases the listener and the dialog.
                ThorSdk.getInstance().removeFilesDownloadListener(this)
                dismissDialog()
            }
        }

        override fun onCheckModuleError(moduleNameStr: String?, e: Throwable?) {
            super.onCheckModuleError(moduleName, e)
            if (moduleNameStr == moduleName) {
                ThorSdk.getInstance().log("H5CheckNewestRouterInterceptor.onCheckModuleError=====>moduleName: $moduleName")
                ThorSdk.getInstance().removeFilesDownloadListener(this)
                dismissDialog()
            }
        }

        override fun onDownloadEnd(fileInfo: FileInfo?, unzipSuccess: Boolean) {
            super.onDownloadEnd(fileInfo, unzipSuccess)
            if (fileInfo?.fileName == moduleName + ".zip") {
                ThorSdk.getInstance().log("H5CheckNewestRouterInterceptor.onDownloadEnd=====>moduleName: $moduleName")
                // A failed unzip drops the route but still unregisters the listener and closes the
                // dialog below.
                if (unzipSuccess) {
                    if (canRouteContinue()) {
                        wRouterInterceptorCallback.onContinue()
                    }
                }
                ThorSdk.getInstance().removeFilesDownloadListener(this)
                dismissDialog()
            }
        }

        override fun onDownloadError(fileInfo: FileInfo?, retry: Boolean) {
            super.onDownloadError(fileInfo, retry)
            // Download errors never continue the route, whatever the retry flag says.
            if (fileInfo?.fileName == moduleName + ".zip") {
                ThorSdk.getInstance().log("H5CheckNewestRouterInterceptor.onDownloadError=====>moduleName: $moduleName")
                ThorSdk.getInstance().removeFilesDownloadListener(this)
                dismissDialog()
            }
        }
    }

    override fun proceed(wRouteMeta: WRouteMeta, wRouterInterceptorCallback: IWRouterInterceptorCallback) {
        val path = wRouteMeta.createUri()?.path
        if (null != path && path.startsWith("/h5/")) {//h5模块的路由处理
            // Splitting "/h5/abc/page" gives ["", "h5", "abc", "page"], so index 2 is "abc".
            val moduleName = path.split("/").toTypedArray()[2] //h5模块的名字
            // The dialog must be shown before the listener is built, because the listener captures
            // progressDialog at construction. In the other order it would receive the previous or
            // a null reference.
            showProgress()
            addH5FileDownloadListener(moduleName, wRouterInterceptorCallback)
            // The check starts only after the listener is registered, so the check's events can
            // reach it.
            ThorSdk.getInstance().checkModule(moduleName)
        } else {
            wRouterInterceptorCallback.onContinue()
        }
    }

    /** 提示更新h5的对话框 */
    private fun showProgress() {
        // Closes any dialog left over from an earlier H5 route before a new one is created.
        dismissProgress()
        try {
            val progressDialogCreator = BaseMvpvmActivity.iCreateProgressDialog
            val activity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
            // With no top activity or no dialog creator, progressDialog stays null, and
            // canRouteContinue then lets the route continue without a dialog.
            if (null != activity && null != progressDialogCreator) {
                val dialog = progressDialogCreator.onCreate(activity)
                progressDialog = if (dialog == null) null else WeakReference(dialog)
                dialog?.show()
            }
        } catch (ignore: Throwable) {
            dismissProgress()
        }
    }

    private fun dismissProgress() {
        try {
            if (progressDialog != null) {
                val dialog = progressDialog!!.get()
                dialog?.dismiss()
            }
            progressDialog?.clear()
        } catch (ignore: Throwable) {
        }
        progressDialog = null
    }

    /** 检测h5模块资源的状态监听 */
    private fun removeH5FileDownloadListener() {
        if (h5FileDownloadListener != null) {
            ThorSdk.getInstance().removeFilesDownloadListener(h5FileDownloadListener)
        }
        h5FileDownloadListener = null
    }

    private fun addH5FileDownloadListener(moduleName: String, wRouterInterceptorCallback: IWRouterInterceptorCallback) {
        removeH5FileDownloadListener()
        h5FileDownloadListener = H5FilesDownloadListener(moduleName, wRouterInterceptorCallback, progressDialog)
        ThorSdk.getInstance().addFilesDownloadListener(h5FileDownloadListener)
    }

    companion object {
        /**
         * These are static for the interceptor class, so only the most recently shown dialog and
         * the most recently added listener are tracked.
         */
        private var progressDialog: WeakReference<Dialog?>? = null
        private var h5FileDownloadListener: ThorSdk.FilesDownloadListener? = null
    }
}
