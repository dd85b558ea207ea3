/*
 * Serializable holder of one nullable content string, null until set.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class WeChatBuildTextInfo(var content: String? = null) : BaseModel()
