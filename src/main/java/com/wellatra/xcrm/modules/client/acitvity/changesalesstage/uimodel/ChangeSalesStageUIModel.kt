/*
 * Holds the screen title, which the view model replaces and then announces.
 */
package com.wellatra.xcrm.modules.client.acitvity.changesalesstage.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

class ChangeSalesStageUIModel : BaseUIModel(){
    var titleText = "修改销售阶段"
}
