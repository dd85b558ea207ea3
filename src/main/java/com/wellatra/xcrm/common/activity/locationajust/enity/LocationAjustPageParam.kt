/*
 * Serializable page parameters: optional coordinates, title, caller route, and a search radius
 * that is 700 unless given.
 */
package com.wellatra.xcrm.common.activity.locationajust.enity

import java.io.Serializable

class LocationAjustPageParam(var latitude : Double? = null, var longitude : Double? = null, var title : String? = null, var pageFrom : String? = null, var radius: Int? = 700) : Serializable
