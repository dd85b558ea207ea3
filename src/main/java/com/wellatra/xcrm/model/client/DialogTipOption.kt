/*
 * Plain data holder for a dialog tip's text, title and stage.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class DialogTipOption(
    var tips: String? = null,
    var title: String? = null,
    var stage: String? = null,  // 二级：stage
    var stageName: String? = null,
) : BaseModel()
