/*
 * Serializable pair of error code and message, both nullable strings.
 */
package com.wellatra.xcrm.modules.web.router.action.pojo

import java.io.Serializable

class EnterprisePermissionPromptOption(
    var errcode: String? = null,
    var errmsg: String? = null
) : Serializable
