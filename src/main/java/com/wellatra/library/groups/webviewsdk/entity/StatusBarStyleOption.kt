/*
 * Holds one nullable integer style; @JvmOverloads adds a no-argument Java constructor.
 */
package com.wellatra.library.groups.webviewsdk.entity

import com.wellatra.library.groups.uikit.base.BaseObject

class StatusBarStyleOption @JvmOverloads constructor(
    var style: Int? = null
) : BaseObject()
