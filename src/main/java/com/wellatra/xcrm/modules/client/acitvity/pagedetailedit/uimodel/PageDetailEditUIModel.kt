/*
 * Holds display state for the detail-edit page, namely the collapse text, the page title and the
 * right-side text colour.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.uimodel

import androidx.core.content.ContextCompat
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel
import com.wellatra.xcrm.modules.client.R

class PageDetailEditUIModel : BaseUIModel() {
    /**
     * 状态文本
     */
    var stateText :String ="收起"

    /**
     * 通用标题
     */
    var pageTitle: String? = ""
    /**
     * Resolves an actual colour int through the application context, so no activity context is
     * needed.
     */
    override fun getRightTxtColorResId(): Int {
        return ContextCompat.getColor(ApplicationWrapper.aInstance.application, R.color.color_4F7AFD)
    }

}
