/*
 * Holds a crop flag plus aspect and output values that callers must pass, and optional style and
 * address strings.
 */
package com.wellatra.library.groups.webviewsdk.entity

import com.wellatra.library.groups.uikit.base.BaseObject

class TakePhotoOption constructor(
    var isCrop: Boolean?,

    var aspectX: Int?,

    var aspectY: Int?,

    var outputX: Int?,

    var style: String? = null,

    var address: String? = null
) : BaseObject()
