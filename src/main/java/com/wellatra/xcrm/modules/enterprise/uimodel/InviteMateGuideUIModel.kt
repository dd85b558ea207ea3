package com.wellatra.xcrm.modules.enterprise.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

/**
 *邀请同事引导
 */
class InviteMateGuideUIModel : BaseUIModel()
