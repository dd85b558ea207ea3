package com.wellatra.library.groups.webviewsdk.entity

import com.wellatra.library.groups.uikit.base.BaseObject

/**
 * bundleId is the package name of the app to open.
 */
class ThirdAppOption @JvmOverloads constructor(
    var bundleId: String? = null
) : BaseObject()
