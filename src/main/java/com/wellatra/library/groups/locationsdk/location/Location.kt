package com.wellatra.library.groups.locationsdk.location

/**
 * One location fix with its address parts (all address fields may be null when the address
 * could not be resolved).
 */
class Location(
    val latitude: Double,
    val longitude: Double,
    val address: String? = null,
    val country: String? = null,
    val province: String? = null,
    val city: String? = null,
    val cityCode: String? = null,
    val district: String? = null,
    val adCode: String? = null,
    val aoiName: String? = null,
    val poiName: String? = null
)
