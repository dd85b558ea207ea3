/*
 * Holds one page of approval stream nodes along with the total page count.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

import java.util.ArrayList

class Approvals(
    //审批节点
    var list: ArrayList<ApprovalStream>? = null,
    var totalPage: Int? = null
) : BaseModel()
