/*
 * Holds bindable state for the verification-code entry step: phone, zone, the tip text and its
 * colour, and the entered code, which is not bindable.
 */
package com.wellatra.xcrm.modules.login.uimodel

import android.graphics.Color
import androidx.databinding.Bindable
import com.wellatra.xcrm.model.ZoneInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

class VerificationCodeUIModel : BaseUIModel() {

    @Bindable
    var phone: String? = null

    @Bindable
    var zoneInfo: ZoneInfo? = null

    @Bindable
    var veriCodeTipTxt: String? = null

    var veriCode: String? = null

    val DEFAULT_TEXT_COLOR = Color.parseColor("#CCCCCC")
    val DEFAULT_TEXT_COLOR_BLUE = Color.parseColor("#4F7AFD")

    @Bindable
    var veriCodeTipTxtColor = DEFAULT_TEXT_COLOR

    /**
     * Rebuilt on every read as the zone displayName (empty when null or empty), a space, then the
     * phone. For example, "X" and "123" give "X 123".
     */
    @Bindable
    var displayPhone: String? = null
        get() = StringBuilder().append(if (zoneInfo?.displayName.isNullOrEmpty()) "" else zoneInfo?.displayName).append(" ").append(phone).toString()

}
