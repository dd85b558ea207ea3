/*
 * Nullable url and height with no defaults, so both must be passed.
 */
package com.wellatra.xcrm.modules.web.router.action.pojo

class WebAlertOption(
    var url: String?,
    var height:Int?
) {
}
