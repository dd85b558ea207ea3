/*
 * Gives visit check-in its own UI model type, which adds nothing to BaseUIModel.
 */
package com.wellatra.xcrm.modules.visit.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

class VisitCheckInUIModel : BaseUIModel() {
}
