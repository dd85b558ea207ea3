/*
 * Holds one mutable, nullable integer action code, which stays null unless a caller supplies it.
 */
package com.wellatra.xcrm.modules.web.router.action.pojo

class CallCenterV2AutoUploadOption(
    var action: Int? = null
)
