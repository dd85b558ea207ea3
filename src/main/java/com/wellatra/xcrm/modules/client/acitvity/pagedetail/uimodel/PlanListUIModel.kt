/*
 * Plan list UI model that adds nothing to BaseUIModel.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

class PlanListUIModel : BaseUIModel()
