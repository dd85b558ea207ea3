/*
 * Holds a nullable action string and a nullable Long duration, both defaulting to null.
 */
package com.wellatra.library.groups.webviewsdk.entity

import com.wellatra.library.groups.uikit.base.BaseObject

class GravitySensorOption constructor(
    var action: String? = null,
    var duration: Long? = null
) : BaseObject()
