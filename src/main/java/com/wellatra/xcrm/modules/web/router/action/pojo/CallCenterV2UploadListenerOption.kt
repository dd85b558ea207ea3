/*
 * Carries a nullable action code and a non-null callbackInternal long; omitted arguments give null
 * and zero.
 */
package com.wellatra.xcrm.modules.web.router.action.pojo

class CallCenterV2UploadListenerOption(
    var action: Int? = null,
    var callbackInternal: Long = 0
)
