package com.wellatra.xcrm.modules.client.select.fragment

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

/**
 * 跟进记录选择: the record whose recent follow-ups are listed.
 */
class LogSelectListUIModel : BaseUIModel() {
    /**
     * 详情ID
     */
    var id: String? = null

    /**
     * 阶段代码
     */
    var stage: String? = null
}
