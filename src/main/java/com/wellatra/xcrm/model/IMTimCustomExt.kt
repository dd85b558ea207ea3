/*
 * Holds one nullable customer sub-count, defaulting to null, on a BaseModel.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class IMTimCustomExt(var customerSubCount: Int? = null) : BaseModel()
