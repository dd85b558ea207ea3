/*
 * Serializable holder for a device identifier, nested inside SalvagedInfo.
 */
package com.wellatra.library.groups.logtrace.network.bean

import java.io.Serializable

class DeviceInfo(
        var deviceId: String? = null
): Serializable
