/*
 * UI model type for field components that adds nothing to what BaseUIModel gives.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

class FieldComponentUIModel : BaseUIModel()
