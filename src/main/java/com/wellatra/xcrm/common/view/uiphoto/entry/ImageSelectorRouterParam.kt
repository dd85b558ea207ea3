/*
 * Holds the options of an image-selector request as a fastjson-mapped model: choice mode, limit,
 * earlier images, crop shape and a marking style. Every option has a default or is nullable, so a
 * request may leave any of them out.
 */
package com.wellatra.xcrm.common.view.uiphoto.entry

import com.alibaba.fastjson.annotation.JSONField
import com.wellatra.xcrm.model.base.BaseModel

/**
 * Parameters of the image selector route (/common/imageselect), from a page or the web bridge:
 * single or multiple choice, at most maxCount images, the images chosen before; in single choice
 * the image may be cropped (aspectX:aspectY, outputX px wide); style "time-address" marks each
 * image with the time and address.
 */
class ImageSelectorRouterParam : BaseModel() {
    var single: Boolean = false
    var crop: Boolean = false
    var isViewImage: Boolean = false
    var maxCount: Int = 9
    var selectedImages: ArrayList<String>? = null
    /**
     * The crop fields stay null when not given.
     */
    var aspectX: Int? = null
    var aspectY: Int? = null
    var outputX: Int? = null
    var style: String? = null
    var address: String? = null

    /**
     * isSingle and isCrop are excluded from serialization, so the JSON carries only single and
     * crop and no duplicate keys.
     */
    @get:JSONField(serialize = false)
    val isSingle: Boolean get() = single

    @get:JSONField(serialize = false)
    val isCrop: Boolean get() = crop

    /** One chosen image as handed back to the web page. */
    class ImageInfo : BaseModel() {
        var thumPath: String? = null
        var originalPath: String? = null
    }
}
