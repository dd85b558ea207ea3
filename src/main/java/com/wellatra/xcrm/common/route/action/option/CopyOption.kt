/*
 * Bundles a set of optional values and one required highQualityButton flag into a single
 * Serializable object.
 */
package com.wellatra.xcrm.common.route.action.option

import java.io.Serializable

class CopyOption(
    var value: String? = null,
    var penActionType: Int? = null,
    var id: Int? = null,
    var planStartDate: String? = null,
    var planEndDate: String? = null,
    var text: String? = null,
    var taskId: String? = null,
    var highQualityButton : Boolean,
    var tip : String? = null
) : Serializable
