/*
 * Carries one plan record as mutable fields that callers fill in directly or through the full
 * constructor. That constructor copies each argument into the field of the same name, with
 * defaults matching the field initialisers, so calling it with no arguments gives the same state
 * as the empty constructor. Participants sit in a list of TScrmPlanParticipantBo, alongside a
 * separate name string.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class  TScrmPlanBo:BaseModel {
    var id: Int? = null
    var pid: Long? = null
    var key: String? = null
    var keyName: String? = null
    var stage: String? = null
    var owner: String? = null
    var planStartDate: String? = null
    var planStatus: String? = null
    var planContent: String? = null
    /**
     * The constructor stores the given list by reference without copying it, so later edits to
     * that list show up here.
     */
    var participantBoList: MutableList<TScrmPlanParticipantBo>? = null
    /**
     * relationOwner, relationParticipant and editPlanPermission start at 0 rather than null, both
     * here and in the full constructor, so a freshly built object reports 0 for them.
     */
    var relationOwner: Int? = 0
    var relationParticipant: Int? = 0
    var createUserName:String? = null
    var createUserWid:Long? =null
    var editPlanPermission: Int? = 0
    /**
     * Stored apart from participantBoList; nothing in this class derives one from the other, so
     * changing one leaves the other as it was.
     */
    var participantNameStr: String? = null
    var tips: String? = null


    constructor()
    constructor(
        id: Int? = null,
        pid: Long? = null,
        key: String? = null,
        keyName: String? = null,
        stage: String? = null,
        owner: String? = null,
        planStartDate: String? = null,
        planStatus: String? = null,
        planContent: String? = null,
        participantBoList: MutableList<TScrmPlanParticipantBo>? = null,
        relationOwner: Int? = 0,
        relationParticipant: Int? = 0,
        createUserName: String? = null,
        createUserWid: Long? = null,
        editPlanPermission: Int? = 0,
        participantNameStr: String? = null,
        tips: String? = null,
    ){
        this.id = id
        this.pid = pid
        this.key = key
        this.keyName = keyName
        this.stage = stage
        this.owner = owner
        this.planStartDate = planStartDate
        this.planStatus = planStatus
        this.planContent = planContent
        this.participantBoList = participantBoList
        this.relationOwner = relationOwner
        this.relationParticipant = relationParticipant
        this.createUserName = createUserName
        this.createUserWid = createUserWid
        this.editPlanPermission = editPlanPermission
        this.participantNameStr = participantNameStr
        this.tips = tips

    }

}
