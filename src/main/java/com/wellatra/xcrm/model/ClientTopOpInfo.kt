/*
 * Groups a titled list of ClientTopOpItemInfo entries; both fields are nullable.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class ClientTopOpInfo(
    var list: List<ClientTopOpItemInfo>? = null,
    var title: String? = null,
) : BaseModel()
