package com.wellatra.xcrm.modules.main.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

/**
 * desc   : UIModel
 */
class StartupPageUIModel : BaseUIModel()
