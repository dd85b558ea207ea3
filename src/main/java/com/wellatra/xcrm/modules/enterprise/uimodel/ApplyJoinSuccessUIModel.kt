/*
 * Holds no state of its own and only overrides the title getter to return a constant string.
 */
package com.wellatra.xcrm.modules.enterprise.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

/**
 * 申请加入成功
 */
class ApplyJoinSuccessUIModel : BaseUIModel() {

    override fun getTitleTxt(): String {
        return "加入企业"
    }
}
