/*
 * Bindable UI state holding a single flag that records whether a filter is selected.
 */
package com.wellatra.xcrm.modules.client.uimodel

import androidx.databinding.Bindable
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

class ClientSelectSMSUIModel : BaseUIModel() {

  @get:Bindable
  var isFilterStatusSelected = false


}
