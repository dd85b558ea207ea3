/*
 * Bindable search state holding the entered text and the hint text, both null until set.
 */
package com.wellatra.xcrm.modules.client.uimodel

import androidx.databinding.Bindable
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

class ClientV2SearchUIModel : BaseUIModel() {
    @get:Bindable
    var searchTxt: String? = null

    @get:Bindable
    var searchHitTxt: String? = null
}
