/*
 * Nullable options, all defaulting to null, carried on a BaseModel: stage and search wording,
 * route source, page type, a maximum selection count, location request and title.
 */
package com.wellatra.xcrm.modules.web.router.action.pojo

import com.wellatra.xcrm.model.base.BaseModel
import com.wellatra.xcrm.model.client.client.LocationRequestVo

class ClientSelectOption(
    var stage: String? = null,
    var placeholder: String? = null,
    var associationStageSearchName: String? = null,
    var searchRouteSource: String? = null,
    var pageType: Int? = null,
    var maxSelectCount: Int? = null,
    var locationRequestVo:LocationRequestVo? = null,
    var title:String? = null
) : BaseModel()
