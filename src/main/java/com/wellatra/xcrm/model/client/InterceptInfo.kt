/*
 * Pairs a version code and description with interceptFunctions, an untyped fastjson JSONObject
 * whose keys are not checked here.
 */
package com.wellatra.xcrm.model.client

import com.alibaba.fastjson.JSONObject
import com.wellatra.xcrm.model.base.BaseModel

class InterceptInfo( var versionCode: Int? = null, var desc: String? = null, var interceptFunctions: JSONObject? = null) : BaseModel(){
}
