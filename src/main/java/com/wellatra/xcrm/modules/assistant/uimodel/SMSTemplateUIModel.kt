/*
 * SMS template screen UI model that adds nothing to BaseUIModel.
 */
package com.wellatra.xcrm.modules.assistant.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

class SMSTemplateUIModel : BaseUIModel()
