/*
 * Holds a nullable minimum compress size, a Long defaulting to null.
 */
package com.wellatra.library.groups.webviewsdk.entity

import com.wellatra.library.groups.uikit.base.BaseObject

class ChooseVideoOption constructor(
    var minCompressSize: Long? = null
) : BaseObject()
