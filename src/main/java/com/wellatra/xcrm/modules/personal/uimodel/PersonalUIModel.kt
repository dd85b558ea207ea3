/*
 * Holds the bindable state for the personal center screen. Several getters combine fields instead
 * of returning what was stored, so showPackagePersonal hides the address book and enterprise menus
 * and forces the invite entry hidden. Likewise, visitor hides package info whatever flag was set.
 */
package com.wellatra.xcrm.modules.personal.uimodel

import android.graphics.drawable.Drawable
import androidx.databinding.Bindable
import com.wellatra.xcrm.model.CardInfo
import com.wellatra.xcrm.model.FunctionMenu
import com.wellatra.xcrm.model.PackageInfo
import com.wellatra.xcrm.model.UserInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel
import com.wellatra.xcrm.modules.personal.R

/**
 *Function: 个人中心
 *
 */
class PersonalUIModel : BaseUIModel() {

    /**
     * Reads true only when set true and visitor is false.
     */
    @get:Bindable
    var showPackageInfo: Boolean = false
        get() = field && !visitor

    /**
     * Reads null while showPackagePersonal is true, and the stored menu returns once it turns
     * false.
     */
    @get:Bindable
    var addressBookMenu: FunctionMenu? = null
        get() = if (showPackagePersonal) null else field

    @get:Bindable
    var enterpriseManagerMenu: FunctionMenu? = null
        get() = if (showPackagePersonal) null else field

    @get:Bindable
    var approveMenu: FunctionMenu? = null
        get() = field
    var enterpriseManagerMenuIcon: String? = null
        get() = field

    @get:Bindable
    var userInfo: UserInfo? = null

    @get:Bindable
    var packageInfo: PackageInfo? = null

    @get:Bindable
    var cardInfo: CardInfo? = null

    @get:Bindable
    @get:JvmName("isVisitor")
    var visitor = false

    @get:Bindable
    var packageBtnBg: Drawable? = null

    @get:Bindable
    var packageBtnTxt: String? = null

    @get:Bindable
    var showSettingRedTip = false

    @get:Bindable
    var showPackagePersonal = false

    /**
     * 反馈入口展示
     */
    @get:Bindable
    var showFeedbackEntry: Boolean = false

    /**
     * Holds a color resource id rather than a color value.
     */
    @get:Bindable
    var packageBtnTxtColorResId = R.color.white

    /**
     * Setting false still reads true while showPackagePersonal is true.
     */
    @get:Bindable
    @get:JvmName("isHideInviteEntry")
    var hideInviteEntry: Boolean = true
        get() = field || showPackagePersonal
}
