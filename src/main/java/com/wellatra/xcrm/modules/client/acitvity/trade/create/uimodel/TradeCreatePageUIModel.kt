/*
 * Holds the create page's bindable state (title, record id, toggle label and phone number) and the
 * accent color for the right-hand title-bar text.
 */
package com.wellatra.xcrm.modules.client.acitvity.trade.create.uimodel

import android.content.Context

import androidx.core.content.ContextCompat

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel
import com.wellatra.xcrm.modules.client.R

class TradeCreatePageUIModel : BaseUIModel() {
    var pageTitle: String? = ""
    var objectid: Int? = -1
    var stateText: String? = "收起"
    var phoneNumber: String? = ""

    override fun getRightTxtColorResId(): Int {
        // Resolves the color through the application context, so no activity is needed.
        return ContextCompat.getColor(ApplicationWrapper.getAInstance().application as Context, R.color.color_4F7AFD)
    }
}
