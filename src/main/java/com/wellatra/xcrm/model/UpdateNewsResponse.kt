/*
 * Wraps a single nullable newsNum count, null by default, in a BaseModel subclass.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class UpdateNewsResponse(var newsNum: Int? = null) : BaseModel()
