/*
 * Pairs a nullable content string with a nullable integer contentType.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class DetailContent(var contentType: Int? = null, var content: String? = null) : BaseModel()
