package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

/**
 * @ClassName ExternalContact
 */
class ExternalContact(
    var externalUserid: String? = null,
    var appDisplayFromSource:String? = null,
) : BaseModel()
