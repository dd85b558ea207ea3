/*
 * Pairs an optional list of picture strings with an optional position, on top of whatever
 * BaseModel provides.
 */
package com.wellatra.xcrm.common.route.action.option

import com.wellatra.xcrm.model.base.BaseModel

class PreviewPhotoOption(
    var picList: List<String>? = null,
    var position: Int? = null
) : BaseModel()
