package com.wellatra.xcrm.modules.enterprise.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

/**
 * 被邀请加入页面
 */
class BeInvitedJoinUIModel : BaseUIModel()
