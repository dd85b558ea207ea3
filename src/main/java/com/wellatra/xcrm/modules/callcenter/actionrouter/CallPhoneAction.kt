/*
 * Starts an outgoing call from route parameters or from a chosen contact. When the "param" JSON
 * carries a phone number, a confirm dialog is shown; otherwise the base class's requestContactList
 * runs, and a picked contact comes back through onItemClick. Both paths go to
 * requestCheckCallAbility, which either shows a server-described tip dialog or moves on to
 * doContinueCall. doContinueCall runs the protected-number check before picking one of the three
 * base-class dial methods. The companion flag isDialogShow is shared by all instances, so a new
 * protected-number warning is not opened while one is already showing.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.util.CRMPhone
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.model.CallAbilityInfo
import com.wellatra.xcrm.model.CallProtectCheckInfo
import com.wellatra.xcrm.model.ContactInfo
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

@Deprecated(message = "外呼统一走 com.wellatra.xcrm.modules.callcenter.actionrouter.CallPhoneConfirmDialogAction")
class CallPhoneAction : BasePhoneAction() {

    companion object {

        /**
         * Set to true just before the protected-number warning is shown and set back to false only
         * in that dialog's dismiss listener.
         */
        private var isDialogShow = false
    }

    override fun requestContactList(context: Context, bundle: Bundle) {
        // If the param string cannot be parsed into an object, nothing happens: no dialog and no
        // contact list.
        val pObj = RouteParamUtil.parseWJSONObject(bundle.getString("param"))
        if (pObj != null) {
            val phone = pObj["phone"]?.toString()
            // A missing "phone" key gives null here, so both a missing and an empty number fall
            // back to the base class flow.
            if (phone.isNullOrEmpty()) {
                super.requestContactList(context, bundle)
            } else {
                // The message shows the number after phoneDesen. Confirming wraps the raw number
                // in a ContactInfo whose first two fields are empty strings, and passes the same
                // pObj to the ability check.
                val dialog = AlertDialog.Builder(context)
                    .setMessage("${CRMPhone.getInstance().phoneDesen(phone)}")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("呼叫") { di, _ ->
                        requestCheckCallAbility(context, ContactInfo("", "", phone), pObj)
                        di.dismiss()
                    }
                    .create()
                dialog.show()
            }
        }
    }

    override fun onItemClick(context: Context, contactInfo: ContactInfo, pObj: WJSONObject) {
        // A phone already present in the route parameters is kept, so the ability check can see a
        // different number than the contact's. The number actually dialled later is still
        // contactInfo.phone.
        if (!pObj.containsKey("phone")) {
            pObj.put("phone", contactInfo.phone)
        }
        requestCheckCallAbility(context, contactInfo, pObj)
    }

    private fun requestCheckCallAbility(context: Context, contactInfo: ContactInfo, pObj: WJSONObject) {
        // The server's answer decides the next step. When data is null or needTip is not true,
        // doContinueCall runs directly, possibly with a null info.
        callCenterNetApi.checkCallAbility(pObj)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<CallAbilityInfo>>() {

                override fun onSuccess(t: BaseResponse<CallAbilityInfo>) {
                    super.onSuccess(t)
                    val info = t.data
                    if (info?.needTip == true) {
                        // With neither button supplied, a fixed dialog is shown. Its right button
                        // only closes the dialog, and it also records a tap statistic when dotType
                        // is 1. This branch never continues the call.
                        if (info.leftBtn == null && info.rightBtn == null) {
                            val dialog = UIAlertDialog(context)
                            dialog.title(if (info.hardPhoneLockTitle.isNullOrBlank()) "温馨提示" else info.hardPhoneLockTitle)
                            dialog.message(info.callFailedMessage)
                            dialog.leftButton(UIAlertDialog.ButtonStyle())
                            val rightStyle = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
                            rightStyle.txt = "我知道了"
                            rightStyle.onClick = View.OnClickListener {
                                dialog.dismiss()
                                if (info.dotType == 1) {
                                    StatisticsUtil.tap(null, "blacklistwarning", "done_blacklistwarning")
                                }
                            }
                            dialog.rightButton(rightStyle)
                            dialog.show()
                        } else {
                            // When at least one button is supplied, both sides are built from
                            // server data. A missing button still gets the grey style from
                            // getBtnStyle(null) and a null title.
                            val dialog = UIAlertDialog(context)
                            dialog.title(if (info.hardPhoneLockTitle.isNullOrBlank()) "温馨提示" else info.hardPhoneLockTitle)
                            dialog.message(info.callFailedMessage)
                            val leftBtn = info.leftBtn
                            val leftStyle = getBtnStyle(leftBtn?.style)
                            leftStyle.txt = leftBtn?.title
                            leftStyle.onClick = View.OnClickListener {
                                dialog.dismiss()
                            }
                            dialog.leftButton(leftStyle)
                            val rightBtn = info.rightBtn
                            val rightStyle = getBtnStyle(rightBtn?.style)
                            rightStyle.txt = rightBtn?.title
                            rightStyle.onClick = View.OnClickListener {
                                dialog.dismiss()
                                // Type 2 continues the call. Any other value, including null when
                                // rightBtn is absent, opens the version-tip H5 page.
                                when (info.rightBtn?.type) {
                                    // these types only close the dialog
                                    0, 1 -> {
                                    }

                                    2 -> {
                                        doContinueCall(context, info, contactInfo, pObj)
                                    }

                                    else -> {
                                        WRouter.getInstance().build("/h5/common/version-tip").navigation()
                                    }
                                }
                            }
                            dialog.rightButton(rightStyle)

                            dialog.show()
                        }
                    } else {
                        doContinueCall(context, info, contactInfo, pObj)
                    }
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<CallAbilityInfo>?,
                    throwable: Throwable?
                ) {
                    // On failure only the base subscriber's handling runs, and no call or dialog
                    // follows.
                    super.onFailure(code, message, t, throwable)
                }
            })
    }

    /**
     * Worked case: when info is null, both flag checks fail and doSystemCallPhone is used.
     * callAbilityFlag is checked before needCreateCallInfoFlag, so when both are true the
     * call-center path wins.
     */
    private fun doContinueCall(
        context: Context,
        callAbilityInfo: CallAbilityInfo?,
        contactInfo: ContactInfo,
        pObj: WJSONObject
    ) {
        // A contact with a null phone ends the flow silently, without running the number check.
        contactInfo.phone?.let { phone ->
            callProtectNumberCheck(context, phone) {
                if (callAbilityInfo?.callAbilityFlag == true) {
                    doCallCenterPhone(contactInfo, pObj)
                } else if (callAbilityInfo?.needCreateCallInfoFlag == true) {
                    doSystemCallPhoneV2(contactInfo, pObj)
                } else {
                    doSystemCallPhone(context, contactInfo, pObj)
                }
            }
        }
    }

    override fun getPhoneActionType(): Int = 1

    private fun getBtnStyle(style: String?): UIAlertDialog.ButtonStyle {
        // Null or unrecognised style names give the same grey style as "GREY_BG".
        return when (style) {
            "RED_BG" -> UIAlertDialog.BUTTON_STYLE_RED_BG.clone()
            "BLUE_BG" -> UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
            "GREY_BG" -> UIAlertDialog.BUTTON_STYLE_GREY_BG.clone()
            else -> UIAlertDialog.BUTTON_STYLE_GREY_BG.clone()
        }
    }

    private fun callProtectNumberCheck(
        context: Context,
        phoneNumber: String,
        checkSuccessBlock: () -> Unit
    ) {
        // Only an explicit callOutFlag of true runs the success block. Null data does nothing at
        // all, and a false or null flag shows the warning instead of calling.
        callCenterNetApi.callProtectNumberCheck(phoneNumber, 0, null).subscribe(
            object : NetworkResponseSubscriber<BaseResponse<CallProtectCheckInfo?>>() {
                override fun onSuccess(t: BaseResponse<CallProtectCheckInfo?>) {
                    super.onSuccess(t)
                    val badNumberInfo = t.data
                    if (badNumberInfo != null) {
                        if (badNumberInfo.callOutFlag == true) {
                            checkSuccessBlock()
                        } else if(!isDialogShow) {
                            isDialogShow = true
                            val dialog = UIAlertDialog(context)
                            dialog.title(if (badNumberInfo.title.isNullOrBlank()) "温馨提示" else badNumberInfo.title)
                            dialog.message(badNumberInfo.msg)
                            dialog.leftButton(UIAlertDialog.ButtonStyle())

                            val rightStyle = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
                            rightStyle.txt = "我知道了"
                            // Closing the warning does not retry or continue the call. The user
                            // has to start over.
                            rightStyle.onClick = View.OnClickListener {
                                dialog.dismiss()
                            }
                            dialog.rightButton(rightStyle)
                            dialog.setOnDismissListener {
                                isDialogShow = false
                            }
                            dialog.show()
                        }
                    }
                }
            }
        )
    }
}
