package com.wellatra.xcrm.common.view.component.filter.model

import com.wellatra.xcrm.model.base.BaseModel

/** A member picked on the staff picker page (its JSON answer), and handed back to preselect it. */
class FilterStaffsModel(
    var userWid: String? = null,
    var name: String? = null,
    var headImage: String? = null,
) : BaseModel()
