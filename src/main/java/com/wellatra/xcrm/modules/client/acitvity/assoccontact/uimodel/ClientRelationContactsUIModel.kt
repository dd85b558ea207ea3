/*
 * Holds what the contact-selection screen binds: a title that defaults to a fixed label, a styled
 * tip with the total and selected counts, and the right-hand text color.
 */
package com.wellatra.xcrm.modules.client.acitvity.assoccontact.uimodel

import androidx.core.content.ContextCompat

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel
import com.wellatra.xcrm.modules.client.R

/**
 *<pre>
 *备注: 选择联系人所需字段
 *</pre>
 */
class ClientRelationContactsUIModel : BaseUIModel() {
    var pageTitle: String? = "选择联系人"

    /**
     * Null until ClientRelationContactsViewModel.changeTipTxt fills it with HTML-styled text.
     */
    var selectTips: CharSequence? = null

    override fun getRightTxtColorResId(): Int {
        return ContextCompat.getColor(ApplicationWrapper.aInstance.application, R.color.color_4F7AFD)
    }
}
