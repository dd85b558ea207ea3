/*
 * Bindable state for the update-count tip; HotItemViewModel sets all three fields and then calls
 * notifyChange to refresh the bindings.
 */
package com.wellatra.xcrm.modules.home.uimodel

import androidx.databinding.Bindable

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

class HotItemUIModel : BaseUIModel() {

    @get:Bindable
    var updateNum: Int = 0

    @get:Bindable
    var updateNumTip: String? = null

    @get:Bindable
    var showTipMsg: Boolean = false
}
