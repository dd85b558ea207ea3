package com.wellatra.xcrm.modules.client.acitvity.createfollow.uimodel

import com.wellatra.xcrm.common.client.acitvity.createfollow.uimodel.BaseCreateFollowUIModel

/**
 * Function: 新增跟进
 */
class CreateFollowUIModel : BaseCreateFollowUIModel() {

    // 标题固定，忽略外部设置
    override var pageTitle: String
        get() = "新建跟进记录"
        set(value) {}
}
