/*
 * Holds the bindable state of a login screen that switches between verification-code login and
 * password login through loginType. The title, the mode-switch label, the policy text and the
 * password-layout flag are all computed in their getters from loginType, so any value assigned to
 * them is ignored. Those properties only show new values when their bindings are refreshed after
 * loginType changes. Creating the model loads drawables through the application held by
 * ApplicationWrapper, so that application must already be set.
 */
package com.wellatra.xcrm.modules.login.uimodel

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.databinding.Bindable
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.xcrm.model.UserInfo
import com.wellatra.xcrm.model.ZoneInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel
import com.wellatra.xcrm.modules.login.R

class LoginUIModel : BaseUIModel() {
    /**
     * These colours and drawables are per-instance vals, so each model builds its own copies. The
     * bindable fields below use them as defaults.
     */
    val DRAWABLE_GREY = ColorDrawable(Color.parseColor("#E0E0E0"))

    val CONTENT_POLICY_PASSWORD = "同意《销氪用户协议》、《销氪个人信息保护政策》"

    val CONTENT_POLICY_VER = "同意《销氪用户协议》、《销氪个人信息保护政策》，未注册手机号登录时将自动注册"

    val COLOR_CCC = Color.parseColor("#CCCCCC")

    val COLOR_BLACK = Color.parseColor("#333333")

    val DRAWABLE_BLUE = ColorDrawable(Color.parseColor("#4F7AFD"))
    /**
     * ContextCompat.getDrawable returns a nullable Drawable, so these constants are Drawable? and
     * can be assigned straight to the nullable bindable fields.
     */
    val DRAWABLE_NEXT_BTN_BACKGROUND_BLUE = ContextCompat.getDrawable(ApplicationWrapper.aInstance.application, R.drawable.rounded_blue_shape)
    val DRAWABLE_NEXT_BTN_BACKGROUND_GREY = ContextCompat.getDrawable(ApplicationWrapper.aInstance.application, R.drawable.rounded_grey_shape2)
    val DRAWABLE_NEXT_BTN_BACKGROUND_GREY_BLUE = ContextCompat.getDrawable(ApplicationWrapper.aInstance.application, R.drawable.rounded_grey_blue_shape2)
    val DRAWABLE_PASSWORD_RIGHT_BTN_INVISBLE = ContextCompat.getDrawable(ApplicationWrapper.aInstance.application, R.drawable.ic_icon_login_password_invisble)
    val DRAWABLE_PASSWORD_RIGHT_BTN_VISBLE = ContextCompat.getDrawable(ApplicationWrapper.aInstance.application, R.drawable.ic_icon_login_password_visble)

    /**
     * 0：验证码登录，1：密码登录
     */
    @Bindable
    var loginType: Int = 0

    /**
     * Bound phone length limit, 11 unless changed.
     */
    @Bindable
    var maxPhoneLength: Int = 11

    @Bindable
    var userInfo: UserInfo? = UserInfo()

    @Bindable
    var zoneInfo: ZoneInfo? = ZoneInfo()

    @Bindable
    var password: String? = ""

    @Bindable
    var verifyCode: String? = ""

    /**
     * The initial look is the inactive state: grey code-button text, grey underlines and the
     * grey-blue next background. The blue constants are the alternatives.
     */
    @Bindable
    var verifyCodeBtnText: String? = "获取验证码"

    @Bindable
    var verifyCodeBtnColor: Int? = COLOR_CCC

    @Bindable
    var lineColorDrawable: Drawable? = DRAWABLE_GREY

    @Bindable
    var lineVerifyCodeColorDrawable: Drawable? = DRAWABLE_GREY

    @Bindable
    var passwordLineColorDrawable: Drawable? = DRAWABLE_GREY

    @Bindable
    var nextBackgroundDrawable: Drawable? = DRAWABLE_NEXT_BTN_BACKGROUND_GREY_BLUE

    /**
     * The stored value is never read. The getter returns the label of the other login mode, so
     * loginType 0 (code) yields the password-login label and any other value yields the code-login
     * label.
     */
    @Bindable
    var loginTypeTxt: String = ""
        get() = if (loginType == 0) {
            "密码登录"
        } else {
            "验证码登录"
        }

    /**
     * loginType 0 gives the welcome title. Any other value, including ones other than 1, gives the
     * password-login title.
     */
    @Bindable
    var pageTitle: String = "欢迎登录销氪"
        get() = if (loginType == 0) {
            "欢迎登录销氪"
        } else {
            "密码登录"
        }

    /**
     * Code login (0) uses the longer text that adds the note about automatic registration for
     * unregistered numbers. Every other loginType uses the shorter text.
     */
    @Bindable
    var policyContent: String = CONTENT_POLICY_VER
        get() = if (loginType == 0) {
            CONTENT_POLICY_VER
        } else {
            CONTENT_POLICY_PASSWORD
        }

    /**
     * 密码输入框右边的按钮背景图片
     */
    @Bindable
    var passwordRtBackgroundDrawable: Drawable? = DRAWABLE_PASSWORD_RIGHT_BTN_INVISBLE

    /**
     * true : display password layout
     * false : don't display password layout
     */
    @Bindable
    var isShowPasswordLayout: Boolean = false
        get() = loginType == 1

    @Bindable
    @get:JvmName("isShowVerifyCodeClear")
    var showVerifyCodeClear = false

    @Bindable
    @get:JvmName("isShowPasswordClear")
    var showPasswordClear = false

    @Bindable
    @get:JvmName("isShowCloseBtn")
    var showCloseBtn = false

    @Bindable
    @get:JvmName("isShowNext")
    var showNext = false

    /**
     * Policy agreement starts unticked.
     */
    @Bindable
    var policyChecked = false
}
