/*
 * Holds the edit page's bindable title and toggle label, and takes the right-hand title-bar text
 * color from the application context.
 */
package com.wellatra.xcrm.modules.client.acitvity.trade.edit.uimodel

import android.content.Context

import androidx.core.content.ContextCompat

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel
import com.wellatra.xcrm.modules.client.R

class TradeEditPageUIModel : BaseUIModel() {
    var pageTitle: String? = ""

    var stateText: String? = "收起"

    override fun getRightTxtColorResId(): Int {
        return ContextCompat.getColor(ApplicationWrapper.getAInstance().application as Context, R.color.color_4F7AFD)
    }
}
