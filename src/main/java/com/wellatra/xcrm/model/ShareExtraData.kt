/*
 * Pairs an optional route string with an optional map of named parameters of any type.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

import java.util.HashMap

class ShareExtraData(var route: String? = null, var param: HashMap<String, Any>? = null):BaseModel()
