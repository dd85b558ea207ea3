/*
 * Holds one nullable app name; @JvmOverloads adds a no-argument Java constructor.
 */
package com.wellatra.library.groups.webviewsdk.entity

import com.wellatra.library.groups.uikit.base.BaseObject

class CheckAppInstallOption @JvmOverloads constructor(
    var appName: String? = null
) : BaseObject()
