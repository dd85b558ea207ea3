/*
 * Serializable result holding a nullable status flag that defaults to false.
 */
package com.wellatra.library.groups.logtrace.network.bean

import java.io.Serializable

class SalvagedResult(
        var status: Boolean? = false
): Serializable
