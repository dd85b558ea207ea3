/*
 * Holds nullable Float width and height, both defaulting to null.
 */
package com.wellatra.library.groups.webviewsdk.entity

import com.wellatra.library.groups.uikit.base.BaseObject

class SizeOption constructor(
    var width: Float? = null,

    var height: Float? = null
) : BaseObject()
