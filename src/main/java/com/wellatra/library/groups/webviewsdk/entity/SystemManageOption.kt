/*
 * Holds one nullable permission string; @JvmOverloads adds a no-argument Java constructor.
 */
package com.wellatra.library.groups.webviewsdk.entity

import com.wellatra.library.groups.uikit.base.BaseObject

class SystemManageOption @JvmOverloads constructor(
    var permission: String? = null
) : BaseObject()
