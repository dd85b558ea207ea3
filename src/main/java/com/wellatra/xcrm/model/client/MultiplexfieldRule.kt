package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 顾客策划-编辑页面 之 校验规则
 */
class MultiplexfieldRule(
    var validateRuleKey: String? = null,//前端需要根据该值进行相关限制
    var validateRuleName: String? = null, //名称
    var value: Int? = -1
) : BaseModel()
