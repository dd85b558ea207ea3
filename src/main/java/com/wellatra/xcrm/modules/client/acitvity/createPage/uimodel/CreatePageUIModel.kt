/*
 * Holds mutable display state for the create page and resolves the colour of its right-side text.
 */
package com.wellatra.xcrm.modules.client.acitvity.createPage.uimodel

import androidx.core.content.ContextCompat

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel
import com.wellatra.xcrm.modules.client.R

class CreatePageUIModel : BaseUIModel() {
    /**
     * The field is nullable and starts at -1, so readers must handle both null and -1.
     */
    var objectid: Int? = -1
    //页面标题
    var pageTitle:String?=""
    //视图状态
    var stateText:String? = "收起"
    //电话号
    var phoneNumber:String?=""
    override fun getRightTxtColorResId(): Int {
        // Returns a resolved colour int from ContextCompat.getColor, not a resource id. It looks
        // the colour up through the application context on each call.
        return ContextCompat.getColor(ApplicationWrapper.aInstance.getApplication(), R.color.color_4F7AFD)
    }
}
