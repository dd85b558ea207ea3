package com.wellatra.xcrm.modules.web.router.action.pojo

import java.io.Serializable

/**
 * One level (province, city or area) of an address exchanged with the web page: its code and name.
 */
class AddressInfo(
    var code: String? = null,
    var name: String? = null
) : Serializable
