/*
 * A router action that shows a blocking privacy agreement dialog when needed and, once the user
 * agrees, saves that agreement on the device and reports it to the server. doAction reads the
 * scene flags from the route bundle and an optional callback from extMap, then doShowAction picks
 * one of two paths. In the update scene, a signed-in user gets a server check, and the dialog
 * appears only when the server answers true. Otherwise the agreement flag saved on the device
 * decides between running the callback and showing the dialog. The companion state is shared by
 * all instances, so it suppresses repeated requests and a second dialog on the same activity.
 */
package com.wellatra.xcrm.modules.login.action

import android.content.Context
import android.os.Bundle
import android.view.View
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.util.ActivityUtil
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.IMainApi
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.request.modules.login.LoginNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * 隐私协议服务协议更新，协议弹窗提示
 */
class PrivacyPolicyAciton : IWRouterAction {

    /**
     * Set only when the "isUpdateScene" param is the boolean true; it selects the server check
     * over the saved-flag check and also picks the dialog title and message.
     */
    private var isUpdateScene = false
    /**
     * True only when the "needNoticeNext" param equals the string "1", so a boolean true leaves it
     * false.
     */
    private var needNoticeNext = false

    //回调
    private var callBack: (() -> Unit)? = null

    /**
     * Lazy, so the preferences wrapper is built only on first read or write.
     */
    private val sp by lazy { BaseSP() }

    private lateinit var iMainApi: IMainApi
    private lateinit var loginNetApi: LoginNetApi
    private lateinit var webComponent: IWebComponent
    private lateinit var loginInfoImpl: ILoginInfo

    // 创建时获取所需的服务与网络接口
    init {
        iMainApi = DubboAdapter.get(IMainApi::class.java)
        loginNetApi = NetRepositoryAdapter.create(LoginNetApi::class.java, this)
        webComponent = DubboAdapter.get(IWebComponent::class.java)
        loginInfoImpl = DubboAdapter.get(ILoginInfo::class.java)
    }

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // Without a context nothing runs, and the callback is never invoked.
        if (context == null) return
        dealParam(bundle, extMap)

        doShowAction()
    }

    private fun dealParam(bundle: Bundle?, extMap: HashMap<String, Any>) {
        bundle?.apply {
            // If "param" is missing or does not parse, both flags keep their default of false.
            RouteParamUtil.parseWJSONObject(this.getString("param"))?.apply {
                this@PrivacyPolicyAciton.isUpdateScene = this.get("isUpdateScene") == true
                this@PrivacyPolicyAciton.needNoticeNext = this.get("needNoticeNext") == "1"
            }
        }
        extMap["callBack"]?.apply {
            // The callback comes from extMap because a Bundle cannot carry a function value; any
            // non-null value under "callBack" is cast to a no-argument function.
            this@PrivacyPolicyAciton.callBack = this as (() -> Unit)
        }
    }

    private fun doShowAction() {
        if (isUpdateScene) {
            // Users who are not signed in skip the server check and only reach doNext.
            if (!loginInfoImpl.hasSignIn()) {
                doNext()
                return
            }
            requestIsAgreeChange()
        } else {
            // The flag defaults to false, so a fresh install shows the dialog; doNext is not
            // called on this path.
            val isAgree = sp.getBoolean(POLICY_AGREE_APP_KEY, false)
            RemoteLogWrapper.logI("PrivacyPolicyAciton", "${POLICY_AGREE_APP_KEY} isAgree: $isAgree")
            if (isAgree) {
                callBack?.invoke()
            } else {
                showPrivacyDialog()
            }
        }
    }

    /**
     * 请求是否协议更新
     */
    private fun requestIsAgreeChange() {
        // isRequesting lives in the companion, so once any instance starts a request, later
        // update-scene checks go straight to doNext.
        if (isUpdateScene && isRequesting) {
            doNext()
            return
        }
        isRequesting = true
        loginNetApi.isAgreeChange()
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<Boolean?>>() {
                override fun onSuccess(t: BaseResponse<Boolean?>) {
                    super.onSuccess(t)
                    // Null data counts as unchanged, so only an explicit true shows the dialog.
                    if (t.getData() == true) {
                        showPrivacyDialog()
                    } else {
                        doNext()
                    }
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<Boolean?>?,
                    th: Throwable?
                ) {
                    // On failure the dialog is skipped and the flow continues as if nothing had
                    // changed.
                    doNext()
                }

                override fun onFinish() {
                    super.onFinish()
                }
            })
    }

    /**
     * 显示协议更新dialog
     */
    private fun showPrivacyDialog() {
        // With no activity on top the method returns, and neither the callback nor doNext runs.
        val topActivity = ApplicationWrapper.getAInstance()
            .commonActivityLifecycle.topActivity ?: return
        // Activities are keyed by toString(), which allows at most one dialog per activity
        // instance; the dismiss listener removes the key.
        if (showingContextAddList.contains(topActivity.toString())) {
            return
        }
        showingContextAddList.add(topActivity.toString())
        val dialog = UIAlertDialog(topActivity).let {
            // The scrollable message height is half the screen minus 110dp; for example, a 2000px
            // screen at density 3 gives 1000 - 330 = 670px.
            it.message(
                if (isUpdateScene) UPDATE_MESSAGE.trimIndent()
                else FROM_APP_MESSAGE.trimIndent()
            ).title(if (isUpdateScene) "协议更新提示" else "用户协议与隐私协议提示")
                .showPrivacy(true)
                .messageCanScroll(DensityUtil.getScreenHeight() / 2 - DensityUtil.dp2px(110f))
                .agreeMentClick {
                    WRouter.getInstance().build("/h5/system-setting/user-agreement").navigation()
                }.policyClick {
                    WRouter.getInstance().build("/h5/system-setting/privacy-policy").navigation()
                }

        }.leftButton(
            UIAlertDialog.BUTTON_STYLE_GREY_BG.clone().apply {
                txt = "不同意"
                // The dialog is read back from the view's tag in order to dismiss it.
                onClick = View.OnClickListener {
                    ToastUtil.showCenter("退出应用")
                    // Exit waits 300 ms so the toast can appear before the app closes.
                    it.postDelayed({
                        ActivityUtil.exitApp()
                        (it.tag as UIAlertDialog).dismiss()
                        isRequesting = false
                    }, 300)
                }
            }
        ).rightButton(
            UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
                txt = "同意并继续"
                onClick = View.OnClickListener {
                    // The agreement is saved on the device before the server call, so later
                    // launches skip the dialog even if that call fails.
                    sp.store(POLICY_AGREE_APP_KEY, true)
                    (it.tag as UIAlertDialog).dismiss()
                    // The server report, the callback and doNext all run in this order, whatever
                    // the server result.
                    requestAgreePolicy()
                    callBack?.invoke()
                    doNext()
                }
            })

        // Together with the next line, this leaves the two buttons as the only way to close the
        // dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDismissListener {
            // Freeing the key lets this activity show the dialog again later.
            showingContextAddList.remove(topActivity.toString())
        }
        dialog.show()
    }

    /**
     * 协议更新完成调用
     */
    private fun doNext() {
        // Both flags must be set; for example, the first-launch path or a needNoticeNext of "0"
        // returns here.
        if (!isUpdateScene || !needNoticeNext) return
        // The reset comes before the notice of the next dialog.
        iMainApi.dialogReset()
        iMainApi.dialogNoticeNext()
    }

    /**
     * 用户同意并继续请求
     */
    private fun requestAgreePolicy() {
        loginNetApi.agreePolicy()
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                override fun onSuccess(t: BaseResponse<Any>) {
                    super.onSuccess(t)
                    // Success is only logged; the empty onFailure below leaves the flag saved on
                    // the device as it is.
                    com.wellatra.library.groups.common.util.L.d("agreePolicy==success")
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<Any>?,
                    th: Throwable?
                ) {
                }
            })
    }

    companion object {

        /**
         * 用户是否已同意协议
         */
        @JvmStatic
        fun isAgree(): Boolean {
            // Reads the same key as the dialog path, without needing an action instance.
            return BaseSP().getBoolean(POLICY_AGREE_APP_KEY, false)
        }

        /**
         * Changing this key's text makes every existing install read as not agreed.
         */
        const val POLICY_AGREE_APP_KEY = "_policyAgreeApp1_"

        /**
         * Shared across instances; only the disagree button resets it.
         */
        private var isRequesting = false
        private val showingContextAddList = mutableListOf<String>()

        /**
         * Holds HTML font markup, and trimIndent is applied before it is passed to the dialog.
         */
        private const val UPDATE_MESSAGE =
            "<font color='#333333' size=13>为了让您在安全、放心的环境下使用销氪，建议仔细阅读销氪服务协议与隐私协议的更新</font>"

        private const val FROM_APP_MESSAGE =
                "<font color='#333333' size=13>尊敬的销氪用户，为了更好地保障您的合法权益，我们非常重视您的隐私保护和个人信息保护，特别提醒仔细阅读销氪服务协议与隐私协议。</font><br/><br/>" +
                "<font color='#333333' size=13>我们会严格按照法律规定存储和使用您的个人信息，未经您同意，我们不会提供给任何第三方使用</font><br/>" +
                "<font color='#333333' size=13>第三方产品或服务如何获得您的个人信息</font><br/>" +
                "<font color='#333333' size=13>您同意并理解，为了更好地提供服务，我们的产品可能会集成或接入第三方服务，如SDK、API或H5等。这些第三方服务商独立运营，单独获得您的授权同意，直接收集您的个人信息，并独立承担相关的责任和义务。</font><br/>" +
                "<font color='#333333' size=13>当您所使用微信账号登录销氪CRM时，微信SDK会收集微信账号的唯一ID、名称、头像。当您通过销氪CRM进行支付结算时，微信SDK、支付宝SDK收集您设备信息、系统版本、订单信息、交易状态。其余SDK包括：腾讯bugly SDK监控APP崩溃；创蓝闪验SDK实现App一键登录；" +
                "TrackingIO（热云SDK）设备状态信息包括iOS广告标识符（IDFA和IDFV）、安卓广告主标识符（Android ID）、网卡地址（MAC）、IP地址、国际移动设备识别码（IMEI）、移动设备识别码（MEID）、匿名设备标识码（OAID）、设备型号、终端制造厂商、终端设备操作系统版本IP地址；" +
                "高德地图SDK集您的位置信息，访问网络用于获取地图服务；个推SDK、华为push SDK、小米push SDK帮助用户接收推送消息；" +
                "OKHTTP-SDK用于网络请求，尝试申请读取SD卡权限、写入SD卡权限用来缓存部分网络数据以及读取Android ID；" +
                "友盟SDK用于数据统计及分析，收集数据包括IMEI、MAC、Android ID、IDFA、OpenUDID、GUID、IP地址、SIM卡、IMSI；神策SDK检测App业务功能，界面点击情况。</font><br/>\n" +

                "<font color='#333333' size=13>自启动和关联启动说明:</font><br/>\n" +
                "<font color='#333333' size=13>(1)为确保本应用处于关闭或后台运行状态下可正常接收到客户端推送的信息，本应用须使用（自启动）能力，将存在一定频率通过系统发送广播唤醒本应用自启动或关联启动行为,是因实现功能及服务所必要的。</font><br/>\n" +
                "<font color='#333333' size=13>(2)当您打开内容类推送消息，在征得您的明确同意后，会跳转打开相关内容。在未征得您同意的情况下，则不会有自启动或关联启动。</font><br/>\n" +
                "<font color='#333333' size=13>(3)当您打开本App内部下载的文件后，会关联启动第三方App。</font><br/>"
    }
}
