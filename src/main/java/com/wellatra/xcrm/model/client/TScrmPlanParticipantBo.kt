/*
 * Describes one plan participant by user wid, plan id, name, type and department ids; the numeric
 * fields default to 0 rather than null, while the department list stays null unless it is given.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class TScrmPlanParticipantBo : BaseModel {
    var userWid: Long? = 0L
    var planId: Long? = 0L
    var userName: String? = null
    var userType: Int? = 0
    var departmentList: MutableList<Long>? = null


    constructor()
    constructor(userWid: Long? = 0L, planId: Long? = 0L, userName: String? = null, userType: Int? = 0,departmentList:MutableList<Long>? = null) {
        this.userWid = userWid
        this.planId = planId
        this.userName = userName
        this.userType = userType
        this.departmentList = departmentList

    }


}
