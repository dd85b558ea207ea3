/*
 * Serializable nullable Int type and Boolean openFlag, both defaulting to null.
 */
package com.wellatra.xcrm.modules.web.router.action.pojo

import java.io.Serializable

class UpdatePrivacySwitchOption(
    var type: Int? = null,
    var openFlag: Boolean? = null
) : Serializable
