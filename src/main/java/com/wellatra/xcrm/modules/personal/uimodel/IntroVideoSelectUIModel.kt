package com.wellatra.xcrm.modules.personal.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

/**
 * Description: 引导页选择作业显示
 *
 */
class IntroVideoSelectUIModel : BaseUIModel()
