/*
 * Handles a web page's request to record a follow-up voice note. It first passes a scene-level
 * permission check, then asks for the RECORD_AUDIO runtime permission, and opens a bottom
 * voice-record dialog only once that permission is granted. The dialog is built lazily the first
 * time it is used, with the context saved by doActionInternal, so that context must be assigned
 * before the dialog is first touched. When recording ends, a file over the size limit is rejected
 * with a toast; otherwise the file path and duration go back to the page through callBackJs.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.Manifest
import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.common.permission.PermissionConfig
import com.wellatra.xcrm.common.permission.SystemPermission
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.common.view.dialog.voice.VoiceRecordDialog
import com.wellatra.xcrm.modules.web.router.action.pojo.ClientSelectOption
import java.io.File
import java.lang.reflect.Type
import java.util.HashMap

/**
 * 功能：跟进录音
 */
class RecordPopAction : BaseWebAction<ClientSelectOption>() {

    /**
     * 录音文件限制大小
     */
    val flieLimite = (10 * 1024 * 1024).toLong()
    /**
     * Reassigned on every doActionInternal call, but the lazy dialog keeps whichever context was
     * set when it was first accessed, and later calls reuse that same dialog.
     */
    lateinit var context: Context

    /**
     * 录音 DIALOG
     */
    internal val bottomVoiceRecordDialog by lazy {
        val dialog = VoiceRecordDialog(context)
        dialog.onVoiceRecordListener = object : VoiceRecordDialog.OnVoiceRecordListener {
            // If voiceFile is null, the path becomes an empty string and the size check is
            // skipped, so the page still gets a callback.
            override fun onRecordEnd(voiceFile: File?, voiceTimeLength: Int) {
                //录音结束
                val s = voiceFile?.absolutePath ?: ""

                //判断文件大小是否超过限制
                if (voiceFile != null) if (voiceFile.length() > flieLimite) {
                    // Example: a 12 MB file is 12,582,912 bytes, which is more than the
                    // 10,485,760-byte limit, so this toast shows and nothing is sent to the page.
                    ToastUtil.showCenter("上传文件最大支持10M！")
                    return
                }

                // The duration is sent as a string, alongside the absolute path.
                val map = mutableMapOf("filePath" to s, "timeLength" to voiceTimeLength.toString())
                callBackJs(data = map)
            }
        }
        dialog
    }

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        this.context = context

        // The RECORD_AUDIO request runs only inside the lambda that the scene check invokes, so
        // the system prompt never appears unless that check lets it through.
        SystemPermission.getInstance().check(PermissionConfig.SCENE_FOLLOW_RECORD_AUDIO, {
            APermission.getInstance().checkAndRequestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), object : ICheckRequestPermissionsListener {
                override fun onPermissionGranted(permissions: Array<String>) {
                    // The first grant triggers the lazy creation of the dialog.
                    bottomVoiceRecordDialog.show()
                }

                // Shows an explanation with a cancel button and a settings button; the settings
                // button dismisses the alert it finds in the clicked view's tag and then opens the
                // app's detail settings.
                override fun onPermissionShouldRationale(permissions: Array<String>) {
                    UIAlertDialog(context)
                            .message("录音需要录音权限")
                            .leftButton(UIAlertDialog.BUTTON_STYLE_GREY_BG.clone().apply { setTxt("取消") })
                            .rightButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
                                setTxt("去设置")
                                setOnClick {
                                    (it.tag as UIAlertDialog).dismiss()
                                    APermission.getInstance().goToAppDetail()
                                }
                            })
                            .show()
                }

                // Nothing happens on denial, so the page receives no callback at all.
                override fun onPermissionDenied(refusedPermissions: Array<String>) {
                    //用户主动拒绝权限申请了：如果希望多给点解释的机会就弹窗解释什么权限为什么要授权，否则不管即可
                }
            })
        }, null)
    }

    /**
     * The anonymous subclass keeps the full generic type at runtime, so the payload can be parsed
     * into WebBaseObject<ClientSelectOption>.
     */
    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<ClientSelectOption>>() {}.type
    }

}
