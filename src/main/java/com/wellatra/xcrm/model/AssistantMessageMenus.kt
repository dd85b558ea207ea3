/*
 * Assistant message menu entry; route must be given, while ruleId and name may be null.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class AssistantMessageMenus(
    var ruleId: String? = null,
    var name: String? = null,
    var route: String
):BaseModel()
