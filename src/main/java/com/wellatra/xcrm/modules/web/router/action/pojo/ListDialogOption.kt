/*
 * Title, content text and a list of ListDialogButtonInfo buttons; each may be null.
 */
package com.wellatra.xcrm.modules.web.router.action.pojo

import com.wellatra.xcrm.model.base.BaseModel

class ListDialogOption(
    var title: String? = null,
    var content: String? = null,
    var buttons: ArrayList<ListDialogButtonInfo>? = null) : BaseModel()
