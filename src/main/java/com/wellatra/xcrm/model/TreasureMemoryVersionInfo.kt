package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * nextType is sent as the version of the next batch receive.
 */
class TreasureMemoryVersionInfo(var nextType: Int = 0) : BaseModel()
