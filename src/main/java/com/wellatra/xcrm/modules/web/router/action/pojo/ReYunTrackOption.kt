/*
 * Serializable Int type, defaulting to 0, with a nullable WJSONObject of parameters.
 */
package com.wellatra.xcrm.modules.web.router.action.pojo

import com.wellatra.library.groups.wjson.WJSONObject
import java.io.Serializable

class ReYunTrackOption(
    var type: Int? = 0,
    var param: WJSONObject? = null
) : Serializable
