package com.wellatra.xcrm.modules.enterprise.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

/**
 * 添加企业-通过企业号加入
 */
class CorpNoJoinUIModel : BaseUIModel() {

    /**
     * Null and empty both count as "no input" for the join button below.
     */
    var inputCorpNo: String? = null

    // Stored value is ignored; enabled state follows whether a corp number was entered
    var isJoinBtnEnable: Boolean = false
        get() = !inputCorpNo.isNullOrEmpty()

}
