/*
 * Holds one nullable action string; @JvmOverloads adds a no-argument Java constructor.
 */
package com.wellatra.library.groups.webviewsdk.entity

import com.wellatra.library.groups.uikit.base.BaseObject

class ViewStyleOption @JvmOverloads constructor(
    var action: String? = null
) : BaseObject()
