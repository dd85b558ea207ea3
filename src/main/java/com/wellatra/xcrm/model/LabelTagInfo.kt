/*
 * Describes a tag with colors, content and a picture URL; related, sort and type default to false
 * and zero.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class LabelTagInfo(
        var id: String? = null,
        var name: String? = null,
        var backgroundColor: String? = null,
        var color: String? = null,
        var content: String? = null,
        var related: Boolean = false,
        var sort: Int = 0,
        var type: Int = 0,
        //标签图片url
        var tagPic: String? = null
) : BaseModel() {

    /**
     * True when content is neither null nor empty, so whitespace-only content still counts as
     * shown.
     */
    fun isShow(): Boolean {
        return !content.isNullOrEmpty()
    }

}
