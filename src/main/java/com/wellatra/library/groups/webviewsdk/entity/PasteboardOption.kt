/*
 * Holds an action defaulting to null and a value that callers must always pass.
 */
package com.wellatra.library.groups.webviewsdk.entity

import com.wellatra.library.groups.uikit.base.BaseObject

class PasteboardOption constructor(
        var action: String? = null,
        var value: String?
) : BaseObject()
