/*
 * Carries a list of picture strings with a pos and an edit value; edit starts at 0 while pos stays
 * null.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class PreviewImage : BaseModel() {
    var picList: ArrayList<String>? = null
    var pos: Int? = null
    var edit: Int? = 0
}
