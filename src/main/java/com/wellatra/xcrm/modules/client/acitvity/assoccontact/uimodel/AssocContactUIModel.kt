/*
 * Holds the page title for the edit-contact screen and supplies the right-hand text color,
 * resolved from a color resource through the application context.
 */
package com.wellatra.xcrm.modules.client.acitvity.assoccontact.uimodel

import androidx.core.content.ContextCompat

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel
import com.wellatra.xcrm.modules.client.R

/**
 *<pre>
 *备注: 修改联系人所需要的字段
 *</pre>
 */
class AssocContactUIModel : BaseUIModel() {
    /**
     * Starts empty; AssocContactViewModel.initView overwrites it with the title passed in, which
     * may be null.
     */
    var pageTitle: String? = ""

    override fun getRightTxtColorResId(): Int {
        return ContextCompat.getColor(ApplicationWrapper.aInstance.application, R.color.color_4F7AFD)
    }
}
