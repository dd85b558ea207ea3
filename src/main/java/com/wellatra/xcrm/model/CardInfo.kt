package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 导购名片信息
 */
class CardInfo(var cardBase: CardBase? = null) : BaseModel()
