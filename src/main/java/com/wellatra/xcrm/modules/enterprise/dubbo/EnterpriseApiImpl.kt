/*
 * Implements IEnterpriseApi with two jobs. One shows a blocking dialog on the top activity when
 * given a nonempty error code, offering logout or a route to switch or create an enterprise. The
 * other asks the server for corp details and reports whether orgModel is 1. The companion's
 * isShowing flag allows only one dialog at a time: it is set before the dialog is built and
 * cleared on dismiss or by release().
 */
package com.wellatra.xcrm.modules.enterprise.dubbo

import android.view.View

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.INavigationListener
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.util.ActivityUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.dubbo.modules.enterprise.IEnterpriseApi
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.request.modules.enterprise.EnterpriseNetApi
import com.wellatra.xcrm.request.modules.login.LoginNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class EnterpriseApiImpl : IEnterpriseApi {

    /**
     * Because the flag lives in the companion, every instance shares it.
     */
    companion object {
        // 防止重复弹窗
        var isShowing = false
    }

    /**
     * Every use goes through ?., so when no provider exists, SDK release, logout and the phone
     * prefill are all skipped silently.
     */
    private var iLoginInfo: ILoginInfo? = DubboAdapter.get(ILoginInfo::class.java)
    private var loginNetApi: LoginNetApi = NetRepositoryAdapter.create(LoginNetApi::class.java, this)
    private var enterpriseNetApi: EnterpriseNetApi = NetRepositoryAdapter.create(EnterpriseNetApi::class.java, this)

    /**
     * 显示权限变动
     */
    override fun showPermissionPromptDialog(errcode: String?, errmsg: String?) {
        // Both early returns come before the flag is set, so a skipped call leaves it unchanged.
        if (isShowing) {
            return
        }
        if (errcode.isNullOrEmpty()) {
            return
        }

        // Returning here, before the flag is set, lets a later call still show the dialog.
        val context = ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity
            ?: return
        // Setting the flag before building the dialog makes any reentrant call stop at the first
        // check.
        isShowing = true
        //释放sdk
        iLoginInfo?.releaseSDK()
        // Only an exact match with this code yields the switch button; any other nonempty code
        // yields the create button.
        val isSelectEnterprise = errcode == "4500200220006"
        val alertDialog = UIAlertDialog(context)
        // With both cancel paths off, only the two buttons can close the dialog.
        alertDialog.setCancelable(false)
        alertDialog.setCanceledOnTouchOutside(false)
        // Both buttons dismiss before acting, so the flag is cleared on either choice.
        alertDialog.setOnDismissListener { isShowing = false }
        alertDialog.message(errmsg)
        val leftButtonStyle = UIAlertDialog.ButtonStyle()
        leftButtonStyle.txt = "退出登录"
        leftButtonStyle.txtColor = "#4F7AFD"
        leftButtonStyle.bgColor = UIAlertDialog.BUTTON_STYLE_GREY_BG.bgColor
        leftButtonStyle.onClick = View.OnClickListener {
            alertDialog.dismiss()
            iLoginInfo?.logout()
        }
        alertDialog.leftButton(leftButtonStyle)
        val rightButtonStyle = UIAlertDialog.ButtonStyle()
        rightButtonStyle.txt = if (isSelectEnterprise) "切换企业" else "创建企业"
        rightButtonStyle.txtColor = UIAlertDialog.BUTTON_STYLE_BLUE_BG.txtColor
        rightButtonStyle.bgColor = UIAlertDialog.BUTTON_STYLE_BLUE_BG.bgColor
        rightButtonStyle.onClick = View.OnClickListener {
            alertDialog.dismiss()
            if (isSelectEnterprise) {
                WRouter.getInstance()
                        .build(
                                RoutePath.withParam(
                                        "/h5/enterprise/change-enterprise",
                                        hashMapOf<String, Any?>("scene" to 1).also {
                                            // displayZone and phone are added only when loginInfo
                                            // is non-null; otherwise the route carries just
                                            // scene=1.
                                            iLoginInfo?.loginInfo?.let { info ->
                                                it["displayZone"] = info.displayName
                                                it["phone"] = info.phone
                                            }
                                        }
                                ))
                        .withNavigationListener(object : INavigationListener {
                            override fun onNavigationSuccess() {
                                super.onNavigationSuccess()
                                // exitAndExcept runs only after navigation succeeds, with
                                // /web/index as its argument.
                                ActivityUtil.exitAndExcept("/web/index")
                            }
                        }).navigation()
            } else {
                // The create route opens with isFromLogin true and the back button hidden. On
                // success, exitAndExcept receives this same route.
                WRouter.getInstance().build(
                        RoutePath.withParam(
                                "/enterprise/create",
                                hashMapOf<String, Any?>(
                                        "isFromLogin" to true,
                                        "isShowBackBtn" to false
                                )
                        )
                ).withNavigationListener(object : INavigationListener {
                    override fun onNavigationSuccess() {
                        super.onNavigationSuccess()
                        ActivityUtil.exitAndExcept("/enterprise/create")
                    }
                }).navigation()
            }

        }
        alertDialog.rightButton(rightButtonStyle)
        alertDialog.show()
    }

    /**
     * 重置弹窗显示标记
     */
    override fun release() {
        // Clears the flag without dismissing any dialog that is already open.
        isShowing = false
    }

    override fun isOpenWxWorkSync(callback: ((isOpen: Boolean) -> Unit)?) {
        enterpriseNetApi.getCorpDetailById().subscribe(object : NetworkResponseSubscriber<BaseResponse<CorpInfo>>() {
            override fun onSuccess(t: BaseResponse<CorpInfo>) {
                super.onSuccess(t)
                t.data?.apply {
                    // The callback fires only on success with non-null data. For example, orgModel
                    // 1 gives true and 0 gives false; on error or null data it is never called.
                    callback?.invoke(orgModel == 1)
                }
            }
        })
    }
}
