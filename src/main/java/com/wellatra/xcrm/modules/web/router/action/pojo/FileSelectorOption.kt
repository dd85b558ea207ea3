/*
 * Serializable multiple-selection flag, left null when the caller omits it.
 */
package com.wellatra.xcrm.modules.web.router.action.pojo

import java.io.Serializable

class FileSelectorOption(
    var multiple: Boolean? = null
) : Serializable
