/*
 * Nullable pid and corpName default to null; isFromVisitor defaults to false.
 */
package com.wellatra.xcrm.modules.web.router.action.pojo

import java.io.Serializable

class PersonalChangeCorpOption(
    var pid: Long? = null,
    var isFromVisitor: Boolean? = false,
    var corpName: String? = null
) : Serializable
