/*
 * Holds the bindable state of the bind-phone screen: phone number, zone, verification code, policy
 * consent, and the colours and drawables the layout binds for buttons and underlines. The fixed
 * drawables and colours are created once per instance and serve as the initial values of the
 * bindable fields.
 */
package com.wellatra.xcrm.modules.login.uimodel

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.databinding.Bindable
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.xcrm.model.ZoneInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel
import com.wellatra.xcrm.modules.login.R

class BindPhoneUIModel : BaseUIModel() {

    //绑定的手机号
    @get:Bindable
    var phone: String? = null

    //手机号最大长度
    @get:Bindable
    var maxPhoneLength: Int = 11

    //区号
    @get:Bindable
    var zoneInfo: ZoneInfo? = ZoneInfo()

    @get:Bindable
    var policyChecked = false

    @get:Bindable
    var policyContent: String =
        "同意《销氪用户协议》、《销氪个人信息保护政策》"

    /**
     * Grey and blue underline drawables, available as values for lineColorDrawable and
     * lineVerifyCodeColorDrawable.
     */
    val DRAWABLE_GREY = ColorDrawable(Color.parseColor("#E0E0E0"))

    val DRAWABLE_BLUE = ColorDrawable(Color.parseColor("#4F7AFD"))

    /**
     * 下一步按钮背景
     */
    val DRAWABLE_NEXT_BTN_BACKGROUND_BLUE =
        ContextCompat.getDrawable(ApplicationWrapper.aInstance.application, R.drawable.rounded_blue_shape)

    val DRAWABLE_NEXT_BTN_BACKGROUND_GREY =
        ContextCompat.getDrawable(ApplicationWrapper.aInstance.application, R.drawable.rounded_grey_shape2)

    val DRAWABLE_NEXT_BTN_BACKGROUND_GREY_BLUE =
        ContextCompat.getDrawable(ApplicationWrapper.aInstance.application, R.drawable.rounded_grey_blue_shape2)

    val COLOR_CCC = Color.parseColor("#CCCCCC")
    val COLOR_BLACK = Color.parseColor("#333333")
    @get:Bindable
    var verifyCodeBtnText: String? = "获取验证码"
    @get:Bindable
    var nextBackgroundDrawable: Drawable? = DRAWABLE_NEXT_BTN_BACKGROUND_GREY_BLUE

    @get:Bindable
    var isShowNext = false

    @get:Bindable
    var lineColorDrawable: Drawable? = DRAWABLE_GREY

    @get:Bindable
    var isShowVerifyCodeClear: Boolean = false//是否显示验证码清除按钮


    @get:Bindable
    var verifyCode: String? = ""

    @get:Bindable
    var isShowPasswordClear: Boolean = false

    @get:Bindable
    var verifyCodeBtnColor: Int? = COLOR_CCC

    @get:Bindable
    var lineVerifyCodeColorDrawable: Drawable? = DRAWABLE_GREY

    /**
     * Not bindable, so changing it does not refresh the layout.
     */
    var thirdId: String? = null
}
