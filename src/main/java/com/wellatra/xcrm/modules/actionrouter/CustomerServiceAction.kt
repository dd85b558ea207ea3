/*
 * Handles a router action for signed-in users. If the page routed as "/main/index" is alive in the
 * activity stack, it fetches customer-service info. It then either shows a dialog that cannot be
 * cancelled or hands control to DialogManager's next dialog. The companion flags isRequesting and
 * isDialogShow are shared by all instances, so a trigger while a request is pending or the dialog
 * is open does nothing. Failure, a false or missing display flag, and dialog dismissal all call
 * noticeNext. The early returns for a signed-out user or a missing main page do not.
 */
package com.wellatra.xcrm.modules.actionrouter

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.CustomerServiceInfo
import com.wellatra.xcrm.modules.main.dialog.CustomerServiceDialog
import com.wellatra.xcrm.modules.main.dialog.DialogManager
import com.wellatra.xcrm.request.modules.wecom.WeComNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import java.util.HashMap

class CustomerServiceAction : IWRouterAction {
    /**
     * Set in doAction and read with !! when the dialog is built, so the dialog path depends on
     * doAction having run first.
     */
    private var context: Context? = null
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    private val weComNetApi = NetRepositoryAdapter.create(WeComNetApi::class.java, this)


    companion object {
        private var isRequesting = false
        private var isDialogShow = false
    }

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (!iLoginInfo.hasSignIn()) {
            return
        }
        context ?: return
        this.context = context

        /*获取activity任务栈上所有存活的页面*/
        val activityList = ApplicationWrapper.aInstance.commonActivityLifecycle.activityStackList.toList()
        var mainActivity: Activity? = null
        // The labelled run lets return@kotlin stop at the first match. A bare return inside
        // forEach would leave doAction instead.
        run kotlin@ {
            activityList.forEach {
                if (WRouter.getInstance().getRoutePath(it.javaClass) == "/main/index") {
                    mainActivity = it
                    return@kotlin
                }
            }
        }
        mainActivity ?: return

        /*是否登录、主页面存活，检测完才通知下一个弹窗*/
        requestCustomerServiceInfo()
    }

    private fun requestCustomerServiceInfo() {
        if (isRequesting) return
        if (!iLoginInfo.hasSignIn()) {
            return
        }
        isRequesting = true
        val loginInfo = iLoginInfo.loginInfo
        // If loginInfo is null, null pid and userWid are sent.
        weComNetApi.getCustomServiceInfoAfterRegister(loginInfo?.pid, loginInfo?.userWid)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<CustomerServiceInfo>>() {
                override fun onSuccess(t: BaseResponse<CustomerServiceInfo>) {
                    super.onSuccess(t)
                    val info = t.data
                    // Null data or a null flag counts as false and goes to the next dialog.
                    if (info?.displayUrl == true) {
                        showCustomerServiceDialog(info)
                    } else {
                        noticeNext()
                    }
                }

                override fun onFailure(code: String?, message: String?, t: BaseResponse<CustomerServiceInfo>?, throwable: Throwable?) {
                    super.onFailure(code, message, t, throwable)
                    /*异常通知下一个弹窗*/
                    noticeNext()
                }

                override fun onFinish() {
                    super.onFinish()
                    // Clearing the flag here lets a later doAction start a new request.
                    isRequesting = false
                }
            })
    }

    private fun showCustomerServiceDialog(customerServiceInfo: CustomerServiceInfo) {
        if (isDialogShow) return
        if (!iLoginInfo.hasSignIn()) {
            return
        }
        isDialogShow = true
        // With cancel and outside-touch dismissal disabled, the dismiss listener fires only when
        // the dialog closes itself.
        CustomerServiceDialog(context!!, customerServiceInfo).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setOnDismissListener {
                // The flag is cleared before moving on, so a later action can show the dialog
                // again.
                isDialogShow = false
                noticeNext()
            }
        }.show()
    }

    private fun noticeNext() {
        DialogManager.getInstance().next()
    }

}
