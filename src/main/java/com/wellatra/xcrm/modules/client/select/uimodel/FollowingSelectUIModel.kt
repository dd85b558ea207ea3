/*
 * Empty UI model that serves as FollowingSelectViewModel's type parameter.
 */
package com.wellatra.xcrm.modules.client.select.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

class FollowingSelectUIModel : BaseUIModel() {
}
