/*
 * Handles a routed call action by asking the server for the account's call ability and then
 * showing a bottom call dialog for one phone number. doAction stores the UI event LiveData from
 * extMap and starts the ability request. Success and failure both post one DialogParamData onto
 * showDialogLiveData, built from the route param's "phone". showDialog reads hasCloudPhone, which
 * only the success callback sets, to configure the cloud option. It then sends the two button
 * clicks to the base class's call helpers.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.model.CallAbilityInfo
import com.wellatra.xcrm.model.ContactContentInfo
import com.wellatra.xcrm.model.ContactInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.UIEvent
import com.wellatra.xcrm.modules.callcenter.view.CallPhoneDialog
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class CallPhoneDialogAction : BasePhoneAction() {

    /**
     * 是否具备云电话能力
     */
    protected var hasCloudPhone: Boolean = false

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // Both context and bundle are required; if either is null, nothing is registered and no
        // request is made.
        context ?: return
        bundle ?: return
        // registerShowDialog runs before the request starts, so it always comes before any value
        // posted to showDialogLiveData in the callbacks.
        registerShowDialog(context)
        // The as? cast turns a missing or differently typed entry into null instead of throwing.
        mMutableLiveData = extMap["uiEventLiveData"] as? MutableLiveData<UIEvent>
        requestCheckCallAbility(context, bundle)
    }

    private fun requestCheckCallAbility(context: Context, bundle: Bundle) {
        // If the "param" string cannot be parsed, the method returns before the network call, so
        // no dialog ever appears.
        val pObj: WJSONObject = RouteParamUtil.parseWJSONObject(bundle.getString("param")) ?: return
        callCenterNetApi.checkCallAbility().subscribe(object :
            NetworkResponseSubscriber<BaseResponse<CallAbilityInfo>>() {
            override fun onSuccess(t: BaseResponse<CallAbilityInfo>) {
                super.onSuccess(t)
                // A null data object or null flag counts as no cloud phone. The field keeps the
                // result so the later showDialog call can read it.
                hasCloudPhone = t.data?.callAbilityFlag ?: false
                if (hasCloudPhone) {
                    showDialogLiveData.value = DialogParamData(context, pObj,ArrayList<ContactInfo>().apply {
                        add(ContactInfo("","",pObj.getString("phone")))
                    })
                } else {
                    showDialogLiveData.value = DialogParamData(context, pObj,ArrayList<ContactInfo>().apply {
                        add(ContactInfo("","",pObj.getString("phone")))
                    })
                }
            }

            override fun onFailure(code: String?, message: String?, t: BaseResponse<CallAbilityInfo>?, throwable: Throwable?) {
                super.onFailure(code, message, t, throwable)
                // On failure, hasCloudPhone keeps whatever value it already had (false on a new
                // instance), and the dialog still opens with the same single contact.
                showDialogLiveData.value = DialogParamData(context, pObj,ArrayList<ContactInfo>().apply {
                    add(ContactInfo("","",pObj.getString("phone")))
                })
            }
        })
    }

    /**
     * 显示底部是弹窗
     */
    override fun showDialog(context: Context, pObj: WJSONObject, contactInfoList: List<ContactInfo>?,contentText:  ContactContentInfo?) {
        // Only the first contact is used; a null or empty list shows nothing.
        if (contactInfoList.isNullOrEmpty()) return
        // With no top activity the dialog cannot be attached, so the call simply stops here.
        val activity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
            ?: return
        val contactInfo = contactInfoList[0]
        val dialog = CallPhoneDialog(activity)
        dialog.showHiddenCloudPhone(hasCloudPhone)
        dialog.callPhoneListener = object : CallPhoneDialog.CallPhoneListener {
            override fun cloudPhoneClick() {
                doCallCenterPhone(contactInfo, pObj)
            }

            override fun localPhoneClick() {
                doSystemCallPhone(activity, contactInfo, pObj)
            }
        }
        dialog.show()
    }

    override fun getPhoneActionType(): Int {
        return 1
    }

    override fun onItemClick(context: Context, contactInfo: ContactInfo, pObj: WJSONObject) {

    }
}
