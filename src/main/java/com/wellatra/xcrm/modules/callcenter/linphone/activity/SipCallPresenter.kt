/*
 * Connects the call screen to its view model. On create it reads the call from the launching
 * intent and closes without animation when there is none; otherwise it registers the view model
 * with SipActivityManager and then starts it. Most clicks go straight to the view model, while
 * add-dial and create-or-follow open a dialog or another page.
 */
package com.wellatra.xcrm.modules.callcenter.linphone.activity

import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.common.util.StatusBarUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.model.CallPhoneInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.callcenter.databinding.CallActivityBinding
import com.wellatra.xcrm.modules.callcenter.linphone.LinPhoneSDK
import com.wellatra.xcrm.modules.callcenter.view.CallAddDialDialog
import com.wellatra.xcrm.modules.callcenter.view.CreateCustomerResourceDialog

/**
 * Drives the SIP call screen: hands the route's call to SipCallViewModel, which SipActivityManager
 * tells of the call's states while the screen is open, and takes the screen's clicks.
 */
class SipCallPresenter : BasePresenter<CallActivityBinding>() {
    private lateinit var sipCallViewModel: SipCallViewModel
    private var callPhoneInfo: CallPhoneInfo? = null

    /** The screen's root, which shrinks towards the floating window when the screen is zoomed out. */
    val rootView: View get() = databinding.rootView

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        StatusBarUtil.setDarkMode(context as AppCompatActivity)
        sipCallViewModel = getViewModel(SipCallViewModel::class.java)
        callPhoneInfo = RouteParamUtil.parseRouteParam(
            (context as AppCompatActivity).intent,
            CallPhoneInfo::class.java
        )
        // Without a call the screen closes before SipActivityManager ever holds this view model,
        // so the identity check in onDestroy skips the unregister.
        if (callPhoneInfo == null) {
            sipCallViewModel.finishNoAnim()
            return
        }
        SipActivityManager.instance.onViewModelCreate(sipCallViewModel)
        sipCallViewModel.onCreate(callPhoneInfo!!)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // The manager may hold another screen's view model by now; this check leaves that
        // registration in place and releases only this one.
        if (SipActivityManager.instance.viewModel === sipCallViewModel) {
            SipActivityManager.instance.onViewModelFinish()
        }
        CallAddDialDialog.release()
    }

    fun onZoomClick(view: View) {
        sipCallViewModel.onZoomClick()
    }

    fun hangUpClick(view: View) {
        sipCallViewModel.hangUp()
    }

    /** The key pad; the keys confirmed on it go to the call as DTMF. */
    fun addDialClick(view: View) {
        CallAddDialDialog(context) { LinPhoneSDK.instance.playDtmf(it) }.show()
    }

    fun acceptClick(view: View) {
        sipCallViewModel.acceptCall(view)
    }

    fun speakerClick(view: View) {
        sipCallViewModel.speakerClick(view)
    }

    /**
     * A number that matched a business record opens its follow-up page; otherwise the record is
     * created first and the screen then shows it.
     */
    fun createOrFollowClick(view: View) {
        // An unknown number becomes an empty string, which still goes to the follow-up page and to
        // the dialog.
        val phone = callPhoneInfo?.phone ?: ""
        val callId = SipActivityManager.instance.currCallId
        // matchFlag is nullable, and only true counts as matched, so null is treated like false.
        if (sipCallViewModel.uiModel.matchFlag == true) {
            val map = HashMap<String?, String?>()
            map["phoneNumber"] = phone
            map["callId"] = callId ?: ""
            // For a contact, the record's own id becomes contactId, and its source record fills id
            // and stage only when both are set; any other stage passes its own id and stage.
            if ("o_contacts" == callPhoneInfo?.stage) {
                map["contactId"] = callPhoneInfo?.id ?: ""
                val sourceId = callPhoneInfo?.sourceId
                val sourceStage = callPhoneInfo?.sourceStage
                if (!TextUtils.isEmpty(sourceId) && !TextUtils.isEmpty(sourceStage)) {
                    map["id"] = sourceId
                    map["stage"] = sourceStage
                }
            } else {
                map["contactId"] = callPhoneInfo?.contactId ?: ""
                map["id"] = callPhoneInfo?.id ?: ""
                map["stage"] = callPhoneInfo?.stage ?: ""
            }
            WRouter.getInstance()
                .build(RoutePath.withParam("/client/private/createfollow", map))
                .navigation()
        } else {
            // The dialog returns the new record's id and stage, which are stored on the call, in
            // the manager under the current call id, and on the screen.
            CreateCustomerResourceDialog(context, phone) {
                callPhoneInfo?.id = it["id"]
                callPhoneInfo?.stage = it["stage"]
                SipActivityManager.instance.updateStageById(callId, it["id"], it["stage"])
                sipCallViewModel.updateUIById(callPhoneInfo?.id, callPhoneInfo?.stage)
            }.show()
        }
    }
}
