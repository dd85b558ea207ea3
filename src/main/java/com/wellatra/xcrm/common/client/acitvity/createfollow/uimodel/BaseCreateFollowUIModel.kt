/*
 * Holds a create-follow page's title, which subclasses can override, and its entered content.
 */
package com.wellatra.xcrm.common.client.acitvity.createfollow.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

open class BaseCreateFollowUIModel : BaseUIModel() {
    open var pageTitle: String = "新建跟进记录"

    var content: String? = null


}
