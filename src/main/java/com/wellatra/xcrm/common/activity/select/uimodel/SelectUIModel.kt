/*
 * Declares an empty UI model subclass that adds no fields to BaseUIModel.
 */
package com.wellatra.xcrm.common.activity.select.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

class SelectUIModel: BaseUIModel() {
}
