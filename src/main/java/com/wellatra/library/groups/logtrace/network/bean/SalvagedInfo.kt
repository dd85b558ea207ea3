/*
 * Serializable record for one SalvagedConfig entry, with all five properties nullable and
 * defaulting to null.
 */
package com.wellatra.library.groups.logtrace.network.bean

import java.io.Serializable

class SalvagedInfo(
        var id: Int? = null,
        var updateTime: String? = null,
        var deviceInfo: DeviceInfo? = null,
        var filePath: String? = null,
        var files: String? = null
) : Serializable
