/*
 * Reports how many rows in one batch customer-create call succeeded and how many failed.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class BatchCreateCustomPlanResponse(
    //当前批量创建客户数据操作成功的条数
    var successNum: Int? = null,
    //当前批量创建客户数据操作失败的条数
    var failNum: Int? = null
) : BaseModel()
