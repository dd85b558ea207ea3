/*
 * Fetches clue tips from the server and shows them in a UIAlertDialog with a close button and two
 * buttons, whose labels and routes come from the response. Two top-level flags in ClueTipsActionKt
 * are shared across all instances. isActionDoing ignores calls while a request is running, and
 * isDialogShow skips showing a new dialog while one is visible. The left button shows a toast when
 * it has no route and navigates otherwise. The right button navigates only when a route is
 * present. Both buttons dismiss the dialog.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.os.Bundle
import android.view.View
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.model.ClueTipsRespInfo
import com.wellatra.xcrm.request.modules.client.ClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class ClueTipsAction : IWRouterAction {

    private var clientNetApi: ClientNetApi = NetRepositoryAdapter.create(
        ClientNetApi::class.java,
        this
    )

    /**
     * Holds the most recently built dialog. Both button listeners dismiss through this field, so
     * they close the last dialog that was built.
     */
    private var dialog: UIAlertDialog? = null

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // Because the flag is top-level, a request started by one instance blocks calls on every
        // other instance. The bundle and extMap arguments are not read.
        if (context == null || isActionDoing == true) {
            return
        }
        isActionDoing = true
        clientNetApi.getCluetips()
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<ClueTipsRespInfo>>() {
                override fun onSuccess(t: BaseResponse<ClueTipsRespInfo>) {
                    super.onSuccess(t)
                    // The flag is cleared before the dialog is built, so a new request may start
                    // while the dialog is visible. The isDialogShow check then keeps a second
                    // dialog from appearing.
                    isActionDoing = false
                    val info = t.data
                    // Null data shows nothing.
                    info?.let {
                        // The left button uses a fixed text color and no background. A missing
                        // button name becomes an empty label.
                        showUIAlertDialog(
                            context, "温馨提示", info.content,
                            info.leftBtnName ?: "", "#4F7AFD",
                            null, {
                                // Both null and "" count as no route, which shows the toast
                                // instead of navigating.
                                if (info.leftBtnRoute.isNullOrEmpty()) {
                                    ToastUtil.showCenter("暂无权限")
                                } else {
                                    WRouter.instance
                                        .build(info.leftBtnRoute).navigation()
                                }
                                dialog?.dismiss()
                            },
                            info.rightBtnName ?: "", UIAlertDialog.BUTTON_STYLE_BLUE_BG.txtColor,
                            UIAlertDialog.BUTTON_STYLE_BLUE_BG.bgColor, { _ ->
                                info.rightBtnRoute?.let { route ->
                                    WRouter.instance.build(route).navigation()
                                }
                                dialog?.dismiss()
                            }
                        )
                    }
                }

                override fun onFailure(
                    code: String?,
                    msg: String?,
                    response: BaseResponse<ClueTipsRespInfo>?,
                    t: Throwable?
                ) {
                    super.onFailure(code, msg, response, t)
                    isActionDoing = false
                }
            })
    }

    private fun showUIAlertDialog(
        context: Context,
        title: String,
        content: String?,
        leftBtnTxt: String,
        leftBtnTxtColor: String,
        leftBgColor: String?,
        leftClickListener: View.OnClickListener?,
        rightBtnTxt: String,
        rightBtnTxtColor: String?,
        rightBgColor: String?,
        rightClickListener: View.OnClickListener?
    ) {
        // A new dialog is built and stored in the field on every call, even when it will not be
        // shown.
        dialog = UIAlertDialog(context)
        dialog?.apply {
            showClose(true)
            title(title).message(content)
            leftButton(
                UIAlertDialog.ButtonStyle(
                    leftBtnTxt, leftBtnTxtColor, 16f, leftBgColor, leftClickListener
                )
            )
            rightButton(
                UIAlertDialog.ButtonStyle(
                    rightBtnTxt, rightBtnTxtColor, 16f, rightBgColor, rightClickListener
                )
            )
            // These listeners keep the shared flag in step with what is on screen: true once the
            // dialog shows and false once it is dismissed.
            setOnShowListener {
                isDialogShow = true
            }
            setOnDismissListener {
                isDialogShow = false
            }
        }
        // Only one tips dialog is shown at a time
        if (isDialogShow == false) {
            dialog?.show()
        }
    }
}
