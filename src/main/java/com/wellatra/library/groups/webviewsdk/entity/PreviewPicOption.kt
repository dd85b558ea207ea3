/*
 * Holds a nullable position defaulting to 0 and a picture list that callers must pass.
 */
package com.wellatra.library.groups.webviewsdk.entity

import com.wellatra.library.groups.uikit.base.BaseObject

class PreviewPicOption constructor(
    var pos: Int? = 0,

    var picList: ArrayList<String>?
) : BaseObject()
