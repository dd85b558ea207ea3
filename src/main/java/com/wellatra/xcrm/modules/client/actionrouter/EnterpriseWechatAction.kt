/*
 * Sends the user to the enterprise messaging app for a client, copying the client's nickName from
 * the route param to the clipboard first. doAction stores id, stage and nickName in fields that
 * gotoWechatWork reads later. While the BaseSP flag is unset, doAction shows an explanatory dialog
 * and then stores the flag. Once it is set, later calls skip the dialog and jump directly. Both
 * paths end in gotoWechatWork, which either copies, toasts and launches the installed app, or asks
 * the user to install it.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.common.util.ClipBoardUtil
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.view.dialog.UIPictureDialog
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.UIEvent
import java.util.HashMap

class EnterpriseWechatAction : IWRouterAction {
    private var mMutableLiveData: MutableLiveData<UIEvent>? = null;

    private var id: String? = null;
    private var stage: String? = null;
    private var nickName: String? = null;

    companion object {
        const val KEY_WACHET_DIALOG_SHOW = "_wachetDialogShow_";
    }

    private val baseSP: BaseSP = BaseSP()

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // Without a context or bundle the action does nothing and the stored flag is left
        // untouched.
        if (context == null || bundle == null) return
        //获取liveData
        extMap["uiEventLiveData"]?.let {
            mMutableLiveData = it as MutableLiveData<UIEvent>
        }

        val paramObj = RouteParamUtil.parseWJSONObject(bundle.getString("param"))
        id = paramObj?.getString("id")
        stage = paramObj?.getString("stage")
        nickName = paramObj?.getString("nickName")

        //展示过会话弹框
        if (baseSP.getBoolean(KEY_WACHET_DIALOG_SHOW)) {
            //跳转
            gotoWechatWork(null)
        } else {
            //弹框
            showSeaDialog()
            //存本地
            BaseSP().store(KEY_WACHET_DIALOG_SHOW, true)
        }

    }

    private fun showSeaDialog() {
        // Without a top activity there is nowhere to host the dialog, so nothing is shown.
        val topActivity = ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity ?: return
        val dialog = UIPictureDialog.createDefaultDialog(topActivity).apply {
            title("微信昵称已复制")
            message("快去企业微信粘贴搜索这个客户吧～")
            buttonText("打开企业微信")
            setOnItemClickListener(object : UIPictureDialog.OnItemClickListener {
                override fun onCommit() {
                    // this@apply is the dialog being built, so gotoWechatWork can dismiss it once
                    // the app is found installed.
                    gotoWechatWork(this@apply)
                }
            })

        }

        dialog.show()
    }

    private fun gotoWechatWork(dialog: UIPictureDialog?) {
        //跳转企业微信
        if (checkWeChatWorkInstall()) {

            // dialog is null on the direct path from doAction, hence the safe call.
            dialog?.dismiss()

            //复制剪贴板微信昵称
            ClipBoardUtil.copy(nickName)
            ToastUtil.showCenter("微信昵称已复制")

            //打开企业微信
            ApplicationWrapper.getAInstance().application.run {
                val pm: PackageManager = this.packageManager
                // Any Throwable from building the launch intent or starting it is caught and
                // ignored, leaving only the copy and the toast.
                try {
                    val launchIntent = pm.getLaunchIntentForPackage("com.tencent.wework")
                    this.startActivity(launchIntent)
                } catch (e: Throwable) {
                }
            }

        } else {
            //提示用户安装企业微信
            ToastUtil.showCenter("请先下载企业微信APP")
        }

    }


    private fun checkWeChatWorkInstall(): Boolean {
        ApplicationWrapper.getAInstance().application.apply {
            val packageManager: PackageManager = this.packageManager
            // getApplicationInfo throws when the package is not found, which maps to false. It
            // uses the application context, so no activity is needed.
            return try {
                packageManager.getApplicationInfo("com.tencent.wework", PackageManager.MATCH_UNINSTALLED_PACKAGES)
                true
            } catch (e: Throwable) {
                false
            }
        }
    }
}
