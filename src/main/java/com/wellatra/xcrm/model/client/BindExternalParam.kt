/*
 * Carries a customer id, a stage value and a unionId, each nullable and null by default.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class BindExternalParam(
    //客户ID
    var id: String? = null,
    //商机ID
    var stage: String? = null,
    //所绑定口
    var unionId: String? = null
) : BaseModel()
