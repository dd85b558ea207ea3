/*
 * Tree-shaped model in which functions, clientConfigLists and childrens each nest further
 * instances of this class, so one root can carry several levels.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * sceneId, basicFunctionFlag, clientType and level have no defaults, so every construction must
 * pass them; functionCodeChecked holds Long values and may stay null.
 */
class AuthSceneDetailInfo(
    var sceneId: Long,
    var name: String? = null,
    var desc: String? = null,
    var functions: MutableList<AuthSceneDetailInfo>? = null,
    var functionCode: String? = null,
    var functionName: String? = null,
    var basicFunctionFlag: Int,
    var clientConfigLists: MutableList<AuthSceneDetailInfo>? = null,
    var clientType: Int, //场景code
    var url: String? = null,
    var iconUrl: String? = null,
    var androidMiniVersion: String? = null,
    var alias: String? = null,
    var level: Int,
    var childrens: MutableList<AuthSceneDetailInfo>? = null,
    var functionCodeChecked: MutableList<Long>? =null

) : BaseModel()
