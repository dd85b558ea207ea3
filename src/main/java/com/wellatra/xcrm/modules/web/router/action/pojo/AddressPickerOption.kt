/*
 * Serializable holder for a picked area, city and province, each optional.
 */
package com.wellatra.xcrm.modules.web.router.action.pojo

import java.io.Serializable

class AddressPickerOption(
    var area: AddressInfo? = null,
    var city: AddressInfo? = null,
    var province: AddressInfo? = null
) : Serializable
