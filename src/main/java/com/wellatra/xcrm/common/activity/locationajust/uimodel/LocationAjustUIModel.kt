/*
 * Declares an empty UI model that inherits everything from BaseUIModel.
 */
package com.wellatra.xcrm.common.activity.locationajust.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

class LocationAjustUIModel : BaseUIModel() {

}
