/*
 * Holds the values the call screen's layout binds to; each is bindable so the layout can observe
 * its changes.
 */
package com.wellatra.xcrm.modules.callcenter.linphone.activity

import android.graphics.drawable.Drawable

import androidx.databinding.Bindable

import com.wellatra.xcrm.model.CallPhoneInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

/**
 * What the SIP call screen (call_activity) shows.
 */
class SipCallUIModel : BaseUIModel() {

    @Bindable
    var callPhoneInfo: CallPhoneInfo? = null
    @Bindable
    var displayPhone: String? = null
    /** The number's home area. */
    @Bindable
    var address: String? = null
    /** The name of the business record the number belongs to. */
    @Bindable
    var firstRowText: String? = null
    @Bindable
    var phoneStatusTxt: String? = null
    @Bindable
    var speakerBtnBg: Drawable? = null

    /**
     * Only true means the number matched a record; the presenter treats null as false.
     */
    @Bindable
    var matchFlag: Boolean? = false

    @Bindable
    var incoming: Boolean? = false

    @Bindable
    var showncomingAccept: Boolean? = false
}
