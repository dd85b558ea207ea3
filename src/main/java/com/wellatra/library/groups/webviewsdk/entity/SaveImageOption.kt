/*
 * Holds one nullable image URL; @JvmOverloads adds a no-argument Java constructor.
 */
package com.wellatra.library.groups.webviewsdk.entity

import com.wellatra.library.groups.uikit.base.BaseObject

class SaveImageOption @JvmOverloads constructor(
    var url: String? = null
) : BaseObject()
