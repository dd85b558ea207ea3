/*
 * Router action that parses a TransformResultDialogOption, posts it inside a TransformResultEvent
 * on RxBus, and then shows a closable dialog with a title, subtitle and description on the top
 * activity. getButtonStyle builds each side button's style from the option's button data and wires
 * navigation to that button's appUrl. The event is posted only when both the option and a top
 * context exist.
 */
package com.wellatra.xcrm.modules.message.actionrouter

import android.view.View
import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.event.TransformResultEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.modules.message.actionrouter.option.TransformResultDialogOption

/**
 * 描述：IWRouter Action，发送TransformResultEvent并显示结果通知对话框
 **/
class TransformResultDialogAction : IWRouterAction {

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val option = RouteParamUtil.parseRouteParam(bundle, TransformResultDialogOption::class.java)
            ?: return
        val topContext = ApplicationWrapper.aInstance.commonActivityLifecycle.topContext
            ?: return
        RxBus.getInstance().post(TransformResultEvent(option))

        UIAlertDialog(topContext).apply {
            showClose(true)
            title(option.title)
            message(option.subTitle)
            describe(option.msgInfo)
            leftButton(getButtonStyle(option.leftBtn, this))
            rightButton(getButtonStyle(option.rightBtn, this))
            show()
        }
    }

    private fun getButtonStyle(
        button: TransformResultDialogOption.Button?, dialog: UIAlertDialog
    ): UIAlertDialog.ButtonStyle {
        // A null button, or one with null or empty text, gets the grey constant style with its
        // text set to empty.
        if (button == null || button.txt.isNullOrEmpty()) {
            return UIAlertDialog.BUTTON_STYLE_GREY_BG.clone().apply { txt = "" }
        }
        // Non-empty text builds a fresh style whose colours come straight from the option button
        // and whose text size is fixed at 16.
        val style = UIAlertDialog.ButtonStyle().clone()
        style.txt = button.txt
        style.txtColor = button.txtColor
        style.bgColor = button.bgColor
        style.txtSize = 16f
        if (!button.appUrl.isNullOrEmpty()) {
            style.onClick = View.OnClickListener {
                dialog.dismiss()
                WRouter.instance.build(button.appUrl).navigation()
            }
        }

        return style
    }

}
