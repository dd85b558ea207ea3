/*
 * Wraps a single TScrmPlanBo as plan, which is null when none is given.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class QueryCustomPlanResponse(var plan: TScrmPlanBo? = null) : BaseModel()
