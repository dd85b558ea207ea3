/*
 * Serializable pair of a file URL and a file name, both nullable.
 */
package com.wellatra.xcrm.modules.web.router.action.pojo

import java.io.Serializable

class PreFileOption(
    var fileUrl: String? = null,
    var fileName: String? = null
) : Serializable
