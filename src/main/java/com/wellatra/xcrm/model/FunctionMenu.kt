/*
 * Holds one function-menu entry; clientConfig nests further FunctionMenu entries, so a menu can
 * form a tree of any depth.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * Every field is nullable and defaults to null, so a no-argument instance can be built and absent
 * values stay null.
 */
class FunctionMenu(
        var functionName: String? = null,
        var functionCode: String? = null,
        var isShow: Int? = null,
        var url: String? = null,
        var iconUrl: String? = null,
        var clientConfig: List<FunctionMenu>? = null,//二级列表，clientType==1时有该字段
        var clientType: Int? = null,//客户端类型（1：支持继续有二级列表，2：无二级列表）
        var androidMiniVersion: String? = null,
        var saasServiceCode:String?=null,
) : BaseModel()
