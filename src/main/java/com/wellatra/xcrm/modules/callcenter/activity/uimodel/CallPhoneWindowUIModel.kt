/*
 * Carries the call window's display state as data-binding properties: call info, row and status
 * texts, the speaker button background, the shown phone, and the incoming, match and SIP flags.
 */
package com.wellatra.xcrm.modules.callcenter.activity.uimodel

import android.graphics.drawable.Drawable

import androidx.databinding.Bindable

import com.wellatra.xcrm.model.CallPhoneInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

class CallPhoneWindowUIModel : BaseUIModel() {

    @Bindable
    var callPhoneInfo: CallPhoneInfo? = null
    @Bindable
    var firstRowText: String? = null
    @Bindable
    var phoneStatusTxt: String? = null
    @Bindable
    var speakerBtnBg: Drawable? = null
    @Bindable
    var displayPhone: String? = null

    /**
     * The Boolean flags default to false but accept null.
     */
    @Bindable
    var matchFlag: Boolean? = false

    @Bindable
    var incoming: Boolean? = false

    @Bindable
    var showncomingAccept: Boolean? = false


    @Bindable
    var sipCall: Boolean? = false
}
