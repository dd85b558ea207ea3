/*
 * Names one resource with a default flag and value, plus its ClientOpFunctionInfo buttons.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class ClientResourceInfo(
    var id:String?=null,
    var default:Boolean?=null,
    var defaultValue:String?=null,
    var name:String?=null,
    var functions:List<ClientOpFunctionInfo>?=null,
) : BaseModel()
