/*
 * Carries the chosen images back as a nullable list of ImageInfo entries, each with a thumbnail
 * path and an original path.
 */
package com.wellatra.xcrm.common.view.uiphoto.entry

import com.wellatra.xcrm.model.base.BaseModel

/** The image selector's answer to the web page: the chosen images. */
class ImageResponseInfo : BaseModel() {
    var list: ArrayList<ImageSelectorRouterParam.ImageInfo>? = null
}
