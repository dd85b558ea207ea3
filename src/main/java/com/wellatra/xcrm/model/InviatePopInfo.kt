package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * flag true: the invite pop-up is shown.
 */
class InviatePopInfo(var flag: Boolean? = null) : BaseModel()
