/*
 * Serializable task phone entry in which every field is nullable with a null default, so an
 * instance can be built with no arguments.
 */
package com.wellatra.xcrm.model.call

import java.io.Serializable

class TaskPhoneInfo (
    var id: Int? = null,
    var phoneNum: String? = null,
    var source: String? = null,
    var sourceDesc: String? = null,
    var stage: String? = null,
    var stageDesc: String? = null,
    var createTime: String? = null,
    var pickStatus: Int? = null,
    var pickStatusDesc: String? = null,
    var businessId: String? = null,
    var businessName: String? = null,
): Serializable
