/*
 * Defaults for the transform-to-customer screen: title, toggle text and right-text color.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.uimodel

import android.content.Context
import androidx.core.content.ContextCompat
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel
import com.wellatra.xcrm.modules.client.R

class PrivateSeaTransformUIModel : BaseUIModel() {
    var objectid: Int? = -1
    var pageTitle: String? = "转客户"
    var stateText: String = "展示更多字段"
    /**
     * Resolves the color through the application context on every call.
     */
    override fun getRightTxtColorResId(): Int {
        return   ContextCompat.getColor(ApplicationWrapper.aInstance?.application as Context,R.color.color_4F7AFD)
    }
}
