/*
 * Starts an outbound call over a SIP line from a routed parameter bundle. doAction parses a
 * CallPhoneInfo, requires a non-empty phone and a signed-in user, and lets ASdk.checkNum supply
 * the packaged number. checkPermission then requests the record-audio scene permission,
 * checkMemory warns when free internal space is under 100 MB, and doCall starts the call. For
 * ipType "XIAO_A" the call goes through YHApiUtil first; otherwise it goes straight to
 * LinPhoneSDK.callStart. paramObj is shared state that doAction sets and the later asynchronous
 * steps read, and the failure paths report through sendCallOutFailSocket.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.provider.Settings

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.plugin.prepare.ForwardDialogSupport
import com.wellatra.library.groups.plugin.prepare.PrepareActivity
import com.wellatra.library.groups.plugin.prepare.PrepareContext
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.permission.PermissionConfig
import com.wellatra.xcrm.common.permission.SystemPermission
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.dubbo.modules.callcenter.ISipAccountApi
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.CallPhoneInfo
import com.wellatra.xcrm.model.call.CallState
import com.wellatra.xcrm.modules.callcenter.aSdk.ASdk
import com.wellatra.xcrm.modules.callcenter.linphone.LinPhoneSDK
import com.wellatra.xcrm.modules.callcenter.manager.CallFlowManager
import com.wellatra.xcrm.modules.callcenter.sdk2.CallBatchSDk
import com.wellatra.xcrm.modules.callcenter.sdk2.CallCenterSDK2
import com.wellatra.xcrm.request.modules.callcenter.CallCenterNetApi
import com.wellatra.xcrm.request.modules.client.ClientNetApi
import com.belvavio.apps.api.ApiInterface
import com.belvavio.apps.entity.CallInfo
import com.belvavio.apps.manager.YHApiUtil

/**
 * 外呼sip线路
 */
class CallSipAction : IWRouterAction {

    /**
     * Holds the parsed route parameters for the whole asynchronous flow. The checkNum, permission,
     * dialog and SDK callbacks all read it later, and doCall uses it with non-null assertions.
     */
    private var paramObj: CallPhoneInfo? = null
    private var sipAccountApi: ISipAccountApi? =
        DubboAdapter.get(ISipAccountApi::class.java)

    private var callCenterNetApi: CallCenterNetApi? =
        NetRepositoryAdapter.create(
            CallCenterNetApi::class.java,
            this
        )
    private var clientNetApi: ClientNetApi? =
        NetRepositoryAdapter.create(
            ClientNetApi::class.java,
            this
        )

    private var iLoginInfo: ILoginInfo? =
        DubboAdapter.get(ILoginInfo::class.java)

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        bundle ?: return
        // parseRouteParam may yield null, and the following line stops the flow in that case.
        paramObj = RouteParamUtil.parseRouteParam(bundle, CallPhoneInfo::class.java)
        val param = paramObj ?: return
        val phone = param.phone
        // An empty or null phone ends the action silently, with no failure state reported.
        if (!phone.isNullOrEmpty()) {
            // When the user is not signed in, the method returns without sending a failure state
            // or resetting CallFlowManager.
            if (!iLoginInfo!!.hasSignIn()) {
                //没有登录，不让拨打
                return
            }
            // The callback stores the packaged number before checkPermission runs, and the XIAO_A
            // branch of doCall later asserts that value is non-null.
            ASdk.getInstance().checkNum(phoneNumber = paramObj!!.phone!!, numCallBack = {
                paramObj?.packagePhoneNumber = it
                checkPermission()
            })
        }
    }

    private fun checkMemory() {
        if (needTipMemory()) {
            PrepareContext.prepare {
                // If there is no top context, neither the failure state is sent nor the call
                // started.
                ApplicationWrapper.aInstance.commonActivityLifecycle.topContext?.let {
                    // The memory-tip state is reported, and the flow step reset, before the dialog
                    // shows. The dialog's left button can still go on to doCall afterwards.
                    sendCallOutFailSocket(CallState.CODE_SIP_MEMORY_TIP)
                    showTipDialog(it)
                }
            }
        } else {
            doCall()
        }
    }

    private fun checkPermission() {
        // Both permission outcomes close a PrepareActivity on top before continuing, so that
        // screen does not stay behind the call or the tip dialog.
        PrepareContext.prepare(true) {
            SystemPermission.instance.check(
                PermissionConfig.SCENE_FOLLOW_RECORD_AUDIO,
                {
                    finishPrepareAc()
                    checkMemory()
                },
                {
                    finishPrepareAc()
                    sendCallOutFailSocket(CallState.CODE_SIP_PERMISSION)
                    CallFlowManager.resetStep()
                }
            )
        }
    }

    private fun finishPrepareAc() {
        val topAc =
            ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
        // Only a PrepareActivity is finished; any other top activity is left alone.
        if (topAc is PrepareActivity) {
            topAc.finishNoAnim()
        }
    }

    private fun doCall() {
        // Kotlin's String?.equals returns false for a null ipType here, so a missing type takes
        // the direct LinPhone branch.
        if (paramObj?.ipType.equals("XIAO_A")) {
            YHApiUtil.instance.callPhone(
                "",
                paramObj?.packagePhoneNumber!!,
                "",
                1,
                0,
                paramObj?.callId ?: "",
                "",
                object : ApiInterface.CallBack {
                    override fun onError(callInfo: CallInfo, code: Int, message: String?) {
                        ToastUtil.showCenter(message)
                        RemoteLogWrapper.logI(
                            "CallSip:${paramObj?.phone}",
                            "error:$code message:$message"
                        )
                        // On error the LinPhone call is never started. The toast, remote log and
                        // CODE_ASDK_FAIL report are the whole outcome.
                        sendCallOutFailSocket(CallState.CODE_ASDK_FAIL)
                    }

                    override fun onSuccess(callInfo: CallInfo) {
                        RemoteLogWrapper.logI(
                            "CallSip:${paramObj?.phone}",
                            "sdk start:${WJSON.toJSONString(paramObj)}"
                        )
                        // LinPhone starts only after YHApiUtil reports success for the packaged
                        // number.
                        LinPhoneSDK.instance.callStart(paramObj!!)
                    }
                })
        } else {
            RemoteLogWrapper.logI("CallSip:${paramObj?.phone}", "start:${WJSON.toJSONString(paramObj)}")
            LinPhoneSDK.instance.callStart(paramObj!!)
        }
    }

    private fun sendCallOutFailSocket(callState: CallState) {
        paramObj?.let {
            // The socket message is sent only in the socket scene. The batch status update and the
            // flow reset below still run, even when paramObj is null.
            if (it.isSocketScene()) {
                CallCenterSDK2.getInstance().sendCallOutSocket(
                    false, it.phone,
                    it.callId, callState.code, callState.message,
                    it.fromPushPenetrate
                )
            }
        }
        CallBatchSDk.getInstance().updateStatusByCallStage(paramObj, callState)
        CallFlowManager.resetStep()
    }


    /**
     * 显示内存不足提示
     */
    private fun showTipDialog(activity: Context) {
        // Neither button's text dismisses the flow silently, because the dialog is made
        // non-cancelable below.
        val readyToDeleteDialog: UIAlertDialog = UIAlertDialog(activity)
        readyToDeleteDialog.message("您的手机存储空间不足100M，录音文件可能无法上传，请及时清理")
        val btnLeft =
            UIAlertDialog.BUTTON_STYLE_GREY_BG.clone()
        btnLeft.txt = "取消"
        // The left button keeps calling despite low storage and dismisses afterwards.
        btnLeft.setOnClick {
            doCall()
            readyToDeleteDialog.dismiss()
        }
        readyToDeleteDialog.leftButton(btnLeft)
        val btnRight =
            UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
        btnRight.txt = "去清理"
        // The right button opens storage settings and does not start the call.
        btnRight.setOnClick {
            readyToDeleteDialog.dismiss()
            activity.startActivity(
                Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS)
            )
        }
        readyToDeleteDialog.rightButton(btnRight)
        readyToDeleteDialog.setCancelable(false)
        readyToDeleteDialog.setCanceledOnTouchOutside(false)
        // Runs for both buttons, since each one calls dismiss.
        readyToDeleteDialog.setOnDismissListener {
            ForwardDialogSupport.dismissDialogContext(readyToDeleteDialog)
        }
        readyToDeleteDialog.show()
    }

    /**
     * 1024 * 1024 * 100 = 104,857,600 bytes, which fits in an Int before the conversion to Long.
     */
    private val SysMemoryEnough = (1024 * 1024 * 100).toLong() //100M

    private fun needTipMemory(): Boolean =
        getAvailableInternalMemorySize() < SysMemoryEnough

    private fun getAvailableInternalMemorySize(): Long {
        // Measures the data partition, which holds the app's internal storage.
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        val availableBlocks = stat.availableBlocksLong
        // For example, 25,000 free blocks of 4,096 bytes give 102,400,000 bytes. That is below
        // 104,857,600, so needTipMemory returns true.
        return availableBlocks * blockSize
    }
}
