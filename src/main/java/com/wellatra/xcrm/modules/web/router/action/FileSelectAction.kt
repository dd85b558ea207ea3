/*
 * Lets a web page pick one file, uploads it and reports the result back to the page.
 * doActionInternal opens a file-selector fragment on the top activity, and its callback hands the
 * chosen paths to uploadFiles. uploadFiles checks size and file type, shows a progress dialog and
 * uploads on a new thread. The success or error handler runs on the main thread, dismisses the
 * dialog, then calls back the page or shows a toast.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.FileUtil
import com.wellatra.library.groups.rxnetwork.upload.IUploadListener
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.upload.fragment.FileSelectFragment
import com.wellatra.xcrm.common.util.CRMAppUtil
import com.wellatra.xcrm.model.AttachmentInfo
import com.wellatra.xcrm.model.uploadresponse.UploadResponseInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.modules.web.router.action.pojo.FileSelectorOption
import com.wellatra.xcrm.request.modules.upload.CrmUploadClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.lang.reflect.Type

class FileSelectAction : BaseWebAction<FileSelectorOption>() {
    private val TAG = "FileSelect"
    /**
     * Upload size cap in bytes: 100 * 1024 * 1024 = 104,857,600, so a file even one byte larger is
     * rejected before any upload starts.
     */
    private val fileLimite = 100 * 1024 * 1024L
    /**
     * Passed to the upload call but only overrides onError to print the stack trace; the outcome
     * still reaches the page through the Rx subscriber below.
     */
    private var uploadListener: IUploadListener = object : IUploadListener {

        override fun onError(throwable: Throwable) {
            super.onError(throwable)
            throwable.printStackTrace()
        }

    }

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val topActivity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
        // Only an AppCompatActivity offers the support fragment manager used below; any other top
        // activity leaves this null, so the fragment is never added and nothing happens.
        val activity: AppCompatActivity? = if (topActivity is AppCompatActivity) topActivity else null

        val fileSelectFragment = WRouter.getInstance().build("/common/fileSelector").navigation()
        val fragment: FileSelectFragment? = if (fileSelectFragment is FileSelectFragment) fileSelectFragment else null
        if (fragment != null) {
            fragment.setSelectCallback {
                uploadFiles(it)
            }
            activity?.run {
                val fragmentManager = supportFragmentManager
                // Added without a container under a fixed tag, so the selector has no view slot in
                // the activity layout.
                fragmentManager?.beginTransaction()?.add(fragment, "TAG_FILE_SELECT_FRAGMENT")?.commit()
            }
        }

    }

    override fun getType(): Type {
        // The anonymous subclass keeps the generic argument WebBaseObject<FileSelectorOption> at
        // runtime, so the request JSON can be parsed into the typed payload.
        return object : WTypeReference<WebBaseObject<FileSelectorOption>>() {}.type
    }

    private fun uploadFiles(list: ArrayList<String>) {
        list.forEach { Log.d(TAG, "uploadFiles: $it") }
        if (list.size < 1) return
        // Only the first path is uploaded; an empty list, or a path that FileUtil.create cannot
        // turn into a file, ends here with no callback to the page.
        var file = FileUtil.create(list[0])?:return
        if (file.length() > fileLimite) {
            ToastUtil.showCenter("上传文件最大支持100M！")
            return
        }
        val fileName = file.name
        // The format check goes by file name alone; an unsupported type shows a toast and sends no
        // callback.
        var support = CRMAppUtil.checkSupportFlisList(fileName ?: "")
        if (!support) {
            ToastUtil.showCenter("暂不支持该文件格式")
            return
        }

        showProgress()
        // Work runs on a new thread and results are observed on the main thread, so the dialog and
        // toasts are handled on the UI thread.
        CrmUploadClient(null).uploadFileToMediaCenterFlow(list[0], uploadListener, null)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dismissProgress()
                    callBackJs(it.errcode.toInt(), it.message
                            , AttachmentInfo(file.name, (it.data as UploadResponseInfo?)?.url, (it.data as UploadResponseInfo?)?.fileSize)
                    )
                }) {
                    // On failure the page gets no callback; only a toast with the error message is
                    // shown.
                    dismissProgress()
                    ToastUtil.showCenter("附件上传失败!${it.message}")
                }
    }


    private fun showProgress() {
        // Any dialog already showing is dismissed first, so at most one is tracked at a time.
        dismissProgress()
        try {
            val processDialogCreator: BaseMvpvmActivity.ICreateProgressDialog? = BaseMvpvmActivity.iCreateProgressDialog
            val activity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
            if (activity != null && processDialogCreator != null) {
                val dialog = processDialogCreator.onCreate(activity)
                // Held weakly so this shared reference does not keep the dialog and its activity
                // alive.
                progressDialog = WeakReference(dialog)
                dialog?.show()
            }
        } catch (ignored: Throwable) {
            dismissProgress()
        }
    }

    private fun dismissProgress() {
        try {
            var dialog = progressDialog?.get()
            dialog?.dismiss()
            progressDialog?.clear()
        } catch (ignored: Throwable) {

        }
        // Cleared even when dismiss throws, so the next showProgress starts from nothing.
        progressDialog = null
    }

    companion object {
        /**
         * Lives in the companion object, so one slot is shared by every instance, and a second
         * upload's showProgress dismisses the first one's dialog.
         */
        private var progressDialog: WeakReference<Dialog?>? = null
    }
}
