/*
 * Router action that shows a non-cancellable alert on the top activity with the option's content,
 * but only when the parsed option has isSeat equal to 0. Its confirm button dismisses the dialog
 * and navigates to the main index route, with a tabRoute parameter that selects a home tab. A
 * missing option, a non-zero isSeat or no top context ends the action silently.
 */
package com.wellatra.xcrm.modules.message.actionrouter

import android.view.View
import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.modules.message.actionrouter.option.SeatClosedDialogOption

/**
 * 座席离线提示
 */
class SeatClosedDialogAction : IWRouterAction {

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        RouteParamUtil.parseRouteParam(bundle, SeatClosedDialogOption::class.java)?.apply {
            // Any isSeat value other than 0, for example 1, returns before a dialog is built.
            if (isSeat != 0) {
                return
            }
            val topContext = ApplicationWrapper.aInstance.commonActivityLifecycle.topContext
                ?: return

            UIAlertDialog(topContext).apply {
                showClose(false)
                title("温馨提示")
                message(content)
                leftButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone())//必须先拷贝一份常量样式
                rightButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
                    txt = "确定"
                    onClick = View.OnClickListener {
                        dismiss()
                        WRouter.instance.build(
                            addRouteParam(
                                "/main/index",
                                "tabRoute",
                                "/h5/treasure/app-home"
                            )//切换到首页指定tab
                        ).navigation()
                    }
                })
                // Both the back key and taps outside the dialog are disabled, so neither can
                // dismiss it.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show()
            }
        }
    }

}
