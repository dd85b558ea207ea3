/*
 * Responds to a contact being picked by offering two SMS options in a list dialog on the current
 * top context. Local SMS passes the phone straight to PhoneUtil.sendSms. Group SMS validates the
 * number and then routes to /sms/send with a one-item contact list built from the contact and from
 * pObj's id and stage. The work runs inside PrepareContext.prepare, and the shown dialog is
 * released through ForwardDialogSupport on item click and on dismiss.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import android.content.Context
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.PhoneUtil
import com.wellatra.library.groups.plugin.prepare.ForwardDialogSupport
import com.wellatra.library.groups.plugin.prepare.PrepareContext
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.dialog.UIOptionListDialog
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo
import com.wellatra.xcrm.model.ContactInfo
import com.wellatra.xcrm.model.SMSContactsPhoneInfo

class SMSAction : BasePhoneAction() {
    override fun onItemClick(context: Context, contactInfo: ContactInfo, pObj: WJSONObject) {
        PrepareContext.prepare {
            // Without a top context, the lambda returns and no dialog appears.
            var ctx = ApplicationWrapper.aInstance.commonActivityLifecycle.topContext ?: return@prepare
            val optionList = ArrayList<SelectMenuInfo>()
            // The titles double as dispatch keys in onItemClick below, so renaming one means
            // changing both places.
            optionList.add(SelectMenuInfo("本机短信", contactInfo))
            optionList.add(SelectMenuInfo("群发短信", contactInfo))
            val dialog: UIOptionListDialog = UIOptionListDialog.createDefaultDialog(
                ctx,
                optionList
            )
            dialog.setOnItemClickListener(object : UIOptionListDialog.OnItemClickListener {
                override fun onItemClick(pos: Int, menuInfo: SelectMenuInfo) {
                    ForwardDialogSupport.dismissDialogContext(dialog)
                    // Shadows the outer contactInfo parameter. A target of any other type ends the
                    // click silently.
                    val contactInfo = menuInfo.target as? ContactInfo
                    if (contactInfo == null) {
                        return
                    }
                    if ("本机短信" == menuInfo.title) {
                        // This branch does no number validation, unlike group SMS.
                        PhoneUtil.sendSms(contactInfo.phone)
                    } else if ("群发短信" == menuInfo.title) {
                        // Only an 11-character number starting with "1" passes. For example,
                        // "12345678901" passes, while "+12345678901" fails on both the first
                        // character and the length.
                        if (contactInfo.phone.isNullOrEmpty() || !contactInfo.phone!!.startsWith("1") || contactInfo.phone!!.length != 11) {
                            ToastUtil.showCenter("请选择正确的手机号码")
                            return
                        }

                        val smsContactsPhoneInfoList: MutableList<SMSContactsPhoneInfo?> = ArrayList()
                        val smsContactsPhoneInfo = SMSContactsPhoneInfo()
                        // Non-string values in pObj become null rather than being converted.
                        smsContactsPhoneInfo.id = pObj["id"] as? String
                        smsContactsPhoneInfo.stage = pObj["stage"] as? String
                        smsContactsPhoneInfo.contactsId = contactInfo.id
                        smsContactsPhoneInfo.name = contactInfo.contactName
                        smsContactsPhoneInfo.phone = contactInfo.phone
                        smsContactsPhoneInfoList.add(smsContactsPhoneInfo)

                        val params = HashMap<String, Any>()
                        params["contactList"] = smsContactsPhoneInfoList
                        WRouter.getInstance().build(RoutePath.withParam("/sms/send", params)).navigation()
                    }
                }
            })
            dialog.setOnDismissListener {
                ForwardDialogSupport.dismissDialogContext(dialog)
            }
            dialog.show()
            return@prepare
        }
    }

    override fun getPhoneActionType(): Int {
        return 2
    }
}
