/*
 * Serializable holder of one nullable content string, shaped like WeChatBuildTextInfo.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class WeChatTextInfo(var content: String? = null) : BaseModel()
