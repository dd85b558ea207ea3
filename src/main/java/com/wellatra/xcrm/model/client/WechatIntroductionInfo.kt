/*
 * Pairs an ExternalContact with a union id, both defaulting to null.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class WechatIntroductionInfo(
    var externalContact: ExternalContact? = null,
    var unionId: String? = null
) : BaseModel()
