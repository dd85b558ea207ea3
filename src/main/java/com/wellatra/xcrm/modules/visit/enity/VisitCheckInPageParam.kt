package com.wellatra.xcrm.modules.visit.enity

/**
 * The route parameter of the visit check-in page (`/visit/index?param=...`) and of the map
 * navigation action (`/action/maps/direction`): the record visited, its stage, the customer's
 * address and coordinates.
 */
class VisitCheckInPageParam(
    var businessId: String? = null,
    var stage: String? = null,
    var companyAddress: String? = null,
    var address: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null
)
