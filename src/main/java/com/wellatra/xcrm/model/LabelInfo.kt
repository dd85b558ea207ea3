/*
 * Holds a label name and a Long value, both nullable and defaulting to null.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class LabelInfo(var labelName: String? = null, var labelValue: Long? = null) : BaseModel()
