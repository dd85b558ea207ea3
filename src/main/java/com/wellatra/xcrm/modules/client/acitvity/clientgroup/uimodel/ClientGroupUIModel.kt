/*
 * Bindable state for the group screen, holding only the empty-page flag.
 */
package com.wellatra.xcrm.modules.client.acitvity.clientgroup.uimodel

import androidx.databinding.Bindable

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

open class ClientGroupUIModel : BaseUIModel() {

    @Bindable
    var showPageEmpty = false
}
