/*
 * Describes a project to create, with a list of CreateProjectCustomInfo entries that each pair a
 * customId with a saleStage.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class CreateProjectParam(var stage: String? = null,
                         var id: String? = null,     //客户objectId
                         var customInfoList: ArrayList<CreateProjectCustomInfo>? = null,
                         var planId: Int? = null,
)  : BaseModel(){
        companion object {
                val SCENE_CLIENT = 0 // 客户
                val SCENE_CUSTOM_CLUE = 1 // 客户线索
        }
}

/**
 * Unlike the other fields in this file, both values are read-only and default to an empty string
 * rather than null.
 */
class CreateProjectCustomInfo(val customId: String? = "",
                                   val saleStage: String? = "") : BaseModel()
