/*
 * One button entry on a BaseModel: an Int type plus a title.
 */
package com.wellatra.xcrm.modules.web.router.action.pojo

import com.wellatra.xcrm.model.base.BaseModel

class ListDialogButtonInfo(
    var type: Int? = null,
    var title: String? = null) : BaseModel()
