/*
 * Base presenter for create-follow screens. It routes the title bar's right button to the abstract
 * saveClick, starts the shared view model's setup when the lifecycle creates, and runs voice
 * recording. Recording first passes a scene check in SystemPermission, then a RECORD_AUDIO runtime
 * request through APermission. Once access is granted, a lazily built VoiceRecordDialog is shown,
 * and each finished recording is size-checked before it reaches the OnRecordListener. A listener
 * must be registered with setOnRecordListener before a recording ends, or the result goes nowhere.
 */
package com.wellatra.xcrm.common.client.acitvity.createfollow.presenter

import android.Manifest
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.xcrm.common.activity.client.createfollow.presenter.IBaseCreateFollowPresenter
import com.wellatra.xcrm.common.client.acitvity.createfollow.viewmodel.BaseCreateFollowViewModel
import com.wellatra.xcrm.common.permission.PermissionConfig
import com.wellatra.xcrm.common.permission.SystemPermission
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.common.view.dialog.voice.VoiceRecordDialog
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import java.io.File

abstract class BaseCreateFollowPersenter<VDB : ViewDataBinding> : BasePresenter<VDB>(),
    IBaseCreateFollowPresenter {

    /**
     * Resolved on first access, which happens in onCreate. The star projection is enough because
     * only onCreate is called on it.
     */
    private val baseCreateFollowViewModel: BaseCreateFollowViewModel<*> by lazy {
        getViewModel(BaseCreateFollowViewModel::class.java)
    }

    // maximum size of an uploaded voice file (10 MB)
    internal val flieLimite: Long = 10 * 1024 * 1024

    private var onRecordListener: OnRecordListener? = null


    /**
     * Built on the first granted request and reused for every later recording. It reads context,
     * so it must not be touched before the presenter has one.
     */
    private val bottomVoiceRecordDialog: VoiceRecordDialog by lazy {
        VoiceRecordDialog(context).apply {
            onVoiceRecordListener = object : VoiceRecordDialog.OnVoiceRecordListener {
                override fun onRecordEnd(voiceFile: File?, voiceTimeLength: Int) {
                    // A null file becomes an empty path and is still passed to the listener with
                    // the reported duration.
                    val fileUrl = voiceFile?.absolutePath ?: ""
                    voiceFile?.let {
                        // Example: a 10,485,761-byte file exceeds flieLimite by one byte, so a
                        // centered toast appears and the listener is skipped. A file of exactly
                        // 10,485,760 bytes passes.
                        if (it.length() > flieLimite) {
                            ToastUtil.showCenter("上传文件最大支持10M！")
                            // let is inline, so this returns from onRecordEnd itself and skips the
                            // listener call below.
                            return
                        }
                    }
                    // If no listener was set, the recording is dropped without notice.
                    onRecordListener?.onRecordSuccess(fileUrl, voiceTimeLength)
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Runs after super so base lifecycle setup comes first. It fills in the save button's text
        // and colour on the UI model.
        baseCreateFollowViewModel.onCreate()
    }

    override fun rightClick(view: View?) {
        super.rightClick(view)
        // A null view means saveClick is never called.
        view?.let { saveClick(it) }
    }

    abstract fun saveClick(view: View)

    open fun onClickVoiceRecrod(view: View) {
        // The null second argument leaves the other outcome of the scene check without a handler.
        // Only the first lambda leads on to the runtime request.
        SystemPermission.getInstance().check(PermissionConfig.SCENE_FOLLOW_RECORD_AUDIO,
            {
                APermission.getInstance()
                    .checkAndRequestPermissions(
                        arrayOf(
                            Manifest.permission.RECORD_AUDIO
                        ), object : ICheckRequestPermissionsListener {
                            override fun onPermissionGranted(permissions: Array<String>) {
                                bottomVoiceRecordDialog.show()
                            }

                            // Offers a dialog whose right button opens the app's system detail
                            // page, where the user can grant the permission by hand.
                            override fun onPermissionShouldRationale(permissions: Array<String>) {
                                UIAlertDialog(context)
                                    .message("录音需要录音权限")
                                    .leftButton(
                                        UIAlertDialog.BUTTON_STYLE_GREY_BG
                                            .clone().apply { txt = "取消" })
                                    .rightButton(
                                        UIAlertDialog.BUTTON_STYLE_BLUE_BG
                                            .clone().apply {
                                                txt = "去设置"
                                                onClick = View.OnClickListener {
                                                    (it.tag as UIAlertDialog).dismiss()
                                                    APermission.getInstance().goToAppDetail()
                                                }
                                            }
                                    )
                                    .show()
                            }

                            override fun onPermissionDenied(refusedPermissions: Array<String>) {
                            }

                        })
            },
            null
        )
    }

    /**
     * Keeps one listener, replacing any earlier one.
     */
    fun setOnRecordListener(onRecordListener: OnRecordListener) {
        this.onRecordListener = onRecordListener
    }

    open fun addresslocation(view: View) {
    }

    interface OnRecordListener {
        /**
         * url is the file's absolute path, or empty when the dialog gave no file.
         */
        fun onRecordSuccess(url: String, voiceTimeLength: Int)
    }
}
