package com.wellatra.xcrm.modules.enterprise.uimodel

import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

/**
 *申请加入企业
 */
class ApplyJoinUIModel : BaseUIModel() {
    /**
     * Null until corp details are loaded; views bound to it must tolerate null.
     */
    var corpInfo: CorpInfo? = null
    var iniviteUserIcon: String? = null
    var iniviteUserName: String? = null
    var iniviteUserRealName: String? = null

    var name: String? = null
    var reason: String? = null

    /**
     * Defaults to hidden, so inviter fields stay off screen unless set explicitly.
     */
    var isInviteUserInfoShow: Boolean = false

    // Stored value is ignored; enabled state follows whether a name was entered
    var isApplyBtnEnable: Boolean = false
        get() {
            // Local copy lets the null check smart-cast even though the property is a mutable var.
            val name = name
            return !name.isNullOrEmpty()
        }
}
