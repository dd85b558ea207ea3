/*
 * Wraps one nullable inGray flag, which defaults to false rather than null.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class BizGrayRes(
    var inGray: Boolean? = false
) : BaseModel()
