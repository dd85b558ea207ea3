/*
 * Bindable flags for showing the search entry and the more tip, both off at start.
 */
package com.wellatra.xcrm.modules.client.uimodel

import androidx.databinding.Bindable
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

class ClientV2UIModel : BaseUIModel() {

    @get:Bindable
    var showSearch = false

    @get:Bindable
    var showMoreTip = false
}
