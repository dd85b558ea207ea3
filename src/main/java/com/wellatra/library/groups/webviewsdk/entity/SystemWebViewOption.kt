/*
 * Holds one nullable URL; @JvmOverloads adds a no-argument Java constructor.
 */
package com.wellatra.library.groups.webviewsdk.entity

import com.wellatra.library.groups.uikit.base.BaseObject

class SystemWebViewOption @JvmOverloads constructor(
    var url: String? = null
) : BaseObject()
