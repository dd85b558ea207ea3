/*
 * Holds a nullable date type string that callers must always pass explicitly.
 */
package com.wellatra.library.groups.webviewsdk.entity

import com.wellatra.library.groups.uikit.base.BaseObject

class DateOption constructor(
    var dateType: String?
) : BaseObject()
