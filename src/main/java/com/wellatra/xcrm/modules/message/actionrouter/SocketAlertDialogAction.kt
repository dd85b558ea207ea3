/*
 * Router action that shows a closable alert on the top activity, using the title and message from
 * a parsed SocketAlertDialogOption. The right button's click dismisses the dialog and routes to
 * appUrl. A missing option or top context ends the action without a dialog.
 */
package com.wellatra.xcrm.modules.message.actionrouter

import android.view.View
import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.modules.message.actionrouter.option.SocketAlertDialogOption

/**
 * 描述：IWRouter Action，Socket消息提示对话框
 **/
class SocketAlertDialogAction : IWRouterAction {

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        RouteParamUtil.parseRouteParam(bundle, SocketAlertDialogOption::class.java)
            ?.also { option ->
                val topContext = ApplicationWrapper.aInstance.commonActivityLifecycle.topContext
                    ?: return

                UIAlertDialog(topContext).apply {
                    showClose(true)
                    title(option.title)
                    message(option.msgInfo)
                    leftButton(UIAlertDialog.BUTTON_STYLE_GREY_BG.clone())//必须先拷贝一份常量样式
                    rightButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
                        // The label is empty when appUrl is null or empty, but the click handler
                        // is attached either way.
                        txt = if (option.appUrl.isNullOrEmpty()) "" else "去看看"
                        onClick = View.OnClickListener {
                            dismiss()
                            WRouter.instance.build(option.appUrl).navigation()
                        }
                    })
                    show()
                }
            }

    }
}
