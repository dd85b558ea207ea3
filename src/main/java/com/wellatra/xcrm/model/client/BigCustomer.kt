/*
 * Pairs an icon url with a DPID value, both nullable.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class BigCustomer(
    var iconUrl: String? = null,
    var DPID: String? = null
) : BaseModel()
