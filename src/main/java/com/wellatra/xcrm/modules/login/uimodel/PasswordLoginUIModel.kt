/*
 * Holds bindable state for a password-only login screen: phone and zone info, the password,
 * underline and next-button drawables, and the clear and next visibility flags. It repeats the
 * password fields of LoginUIModel without any loginType switch, so every property here simply
 * returns what was last assigned. Creating it loads drawables through the application held by
 * ApplicationWrapper.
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

class PasswordLoginUIModel : BaseUIModel() {
    val DRAWABLE_GREY = ColorDrawable(Color.parseColor("#E0E0E0"))
    val DRAWABLE_BLUE = ColorDrawable(Color.parseColor("#4F7AFD"))
    /**
     * ContextCompat.getDrawable yields a nullable Drawable, and each instance loads its own copy.
     */
    val DRAWABLE_NEXT_BTN_BACKGROUND_BLUE = ContextCompat.getDrawable(ApplicationWrapper.aInstance.application, R.drawable.rounded_blue_shape)
    val DRAWABLE_PASSWORD_RIGHT_BTN_VISBLE = ContextCompat.getDrawable(ApplicationWrapper.aInstance.application, R.drawable.ic_icon_login_password_visble)
    val DRAWABLE_PASSWORD_RIGHT_BTN_INVISBLE = ContextCompat.getDrawable(ApplicationWrapper.aInstance.application, R.drawable.ic_icon_login_password_invisble)
    val DRAWABLE_NEXT_BTN_BACKGROUND_GREY = ContextCompat.getDrawable(ApplicationWrapper.aInstance.application, R.drawable.rounded_grey_shape2)
    val DRAWABLE_NEXT_BTN_BACKGROUND_GREY_BLUE = ContextCompat.getDrawable(ApplicationWrapper.aInstance.application, R.drawable.rounded_grey_blue_shape2)

    @Bindable
    var maxPhoneLength: Int = 11

    @Bindable
    var userInfo: UserInfo? = UserInfo()

    @Bindable
    var zoneInfo: ZoneInfo? = ZoneInfo()

    @Bindable
    var password: String? = ""

    /**
     * Both underlines and the next button start in the inactive grey look. The blue constants
     * serve as the active state.
     */
    @Bindable
    var lineColorDrawable: Drawable? = DRAWABLE_GREY

    @Bindable
    var passwordLineColorDrawable: Drawable? = DRAWABLE_GREY

    @Bindable
    var nextBackgroundDrawable: Drawable? = DRAWABLE_NEXT_BTN_BACKGROUND_GREY_BLUE

    /**
     * 密码输入框右边的按钮背景图片
     */
    @Bindable
    var passwordRtBackgroundDrawable: Drawable? = DRAWABLE_PASSWORD_RIGHT_BTN_INVISBLE

    /**
     * JvmName gives these Booleans is-prefixed getters, isShowClear and isShowNext, for binding.
     */
    @Bindable
    @get:JvmName("isShowClear")
    var showClear = false

    @Bindable
    @get:JvmName("isShowNext")
    var showNext = false

}
