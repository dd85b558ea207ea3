/*
 * Holds nullable size and time limits as Longs, both defaulting to null.
 */
package com.wellatra.library.groups.webviewsdk.entity

import com.wellatra.library.groups.uikit.base.BaseObject

class RecordVideoOption constructor(
    var limitSize: Long? = null,

    var limitTime: Long? = null
) : BaseObject()
