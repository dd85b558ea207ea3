/*
 * Holds one node of a menu tree, where menus, functions, clientConfigLists and childrens all reuse
 * this same class at any depth.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * sceneId, basicFunctionFlag, clientType and level have no defaults, so every construction must
 * supply them.
 */
class MenuInfo(
    var title: String? = null,
    var iconUrl: String? = null,
    var route: String? = null,
    var functionCode: String? = null,
    var menus: List<MenuInfo>? = null,
    var sceneId: Long,
    var name: String? = null,
    var desc: String? = null,
    var functions: List<MenuInfo>? = null,
    var functionName: String? = null,
    var basicFunctionFlag: Int,
    var clientConfigLists: List<MenuInfo>? = null,

    var clientType: Int,
    var url:String? = null,
    var androidMiniVersion:String? = null,
    var alias:String? = null,
    var level: Int,
    var childrens: MutableList<MenuInfo>? = null,
    var functionCodeChecked:List<Long>? = null
) : BaseModel()
