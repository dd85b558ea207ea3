/*
 * For a signed-in user with a pid and a context, fetches the user guide and either shows
 * UserGuideDialog or calls DialogManager.next() to hand over to the next queued dialog. The two
 * companion flags are shared by all instances. isRequesting blocks overlapping requests until
 * onFinish, and isDialogShow blocks a second guide dialog while one is open. Closing the dialog
 * also calls next().
 */
package com.wellatra.xcrm.modules.actionrouter

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.UserGuide
import com.wellatra.xcrm.modules.main.dialog.DialogManager
import com.wellatra.xcrm.modules.main.dialog.UserGuideDialog
import com.wellatra.xcrm.request.modules.main.MainNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class GuideDialogAction : IWRouterAction {

    companion object {
        private var isDialogShow = false
        private var isRequesting = false
    }

    private val iLoginInfo = DubboAdapter.get(
        ILoginInfo::class.java
    )
    private val mainNetApi = NetRepositoryAdapter.create(MainNetApi::class.java, this)

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // Any failed guard returns before a request is made, and DialogManager.next() is not
        // called in that case.
        when {
            !iLoginInfo.hasSignIn() -> return
            iLoginInfo.loginInfo?.pid == null -> return
            context == null -> return
        }
        requestGuide()
    }

    private fun requestGuide() {
        // Cleared only in onFinish, so calls made during a request are dropped.
        if (isRequesting)return
        isRequesting = true
        mainNetApi.guide(2, "xunkebaoHome").subscribe(object : NetworkResponseSubscriber<BaseResponse<UserGuide?>>() {
            override fun onSuccess(t: BaseResponse<UserGuide?>) {
                super.onSuccess(t)
                val userInfo = t.data
                if (userInfo != null) {
                    // Only popupFlag 1 shows the dialog. Any other value, e.g. 0, or a null body
                    // advances the queue instead.
                    if (userInfo.popupFlag != 1) {
                        DialogManager.getInstance().next()
                        return
                    }
                    showGuideDialog(userInfo)
                }else{
                    DialogManager.getInstance().next()
                }
            }

            override fun onFailure(code: String?, message: String?, t: BaseResponse<UserGuide?>?, e: Throwable?) {
                super.onFailure(code, message, t, e)
                // A failed request also advances the queue, so later dialogs still get their turn.
                DialogManager.getInstance().next()
            }

            override fun onFinish() {
                super.onFinish()
                isRequesting = false
            }
        })

    }

    private fun showGuideDialog(userGuide: UserGuide) {
        /**
         * 新手引导特殊处理
         */
        val currentContext = ApplicationWrapper.aInstance
            .commonActivityLifecycle.activityStackList.firstOrNull {
                // Picks the activity whose route path is "/main/index" even if it is not on top.
                WRouter.getInstance().getRoutePath(it::class.java) == "/main/index"
            }
        // If no such activity exists or a guide dialog is already open, nothing is shown and
        // next() is not called here.
        if (currentContext != null && isDialogShow.not()) {
            UserGuideDialog(currentContext, userGuide).apply {
                setOnShowListener {
                    // The flag is set when the dialog actually appears, not when it is built.
                    isDialogShow = true
                }
                setOnDismissListener {
                    isDialogShow = false
                    // Advancing on dismissal keeps the next dialog from overlapping this one.
                    DialogManager.getInstance().next()
                }
            }.show()
        }
    }
}
