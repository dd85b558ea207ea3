/*
 * Holds the page title text for the tag-setting screen.
 */
package com.wellatra.xcrm.common.activity.tagpage.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

/**
 * @Description 标签页面的uimodel
 */
class TagPageUIModel : BaseUIModel() {
    var pageTitleTxt = "设置标签"//页面title
}
