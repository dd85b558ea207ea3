/*
 * Mutable model of one call device's availability, where availableFlag defaults to false rather
 * than null.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

data class DeviceAvailableInfo(var callDeviceId: Int? = null,
                var availableFlag: Boolean? = false,
                var unavailableMessage: String? = null): BaseModel()
