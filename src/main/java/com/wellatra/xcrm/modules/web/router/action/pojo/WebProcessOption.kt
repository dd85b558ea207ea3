/*
 * Plain holder for a dialog route id, a function name and a key/value data map, all nullable and
 * settable after construction.
 */
package com.wellatra.xcrm.modules.web.router.action.pojo

class WebProcessOption {
    var dialogRouteUUID: String? = null
    var funcName: String? = null
    var data: Map<String?, Any?>? = null

    constructor(dialogRouteUUID: String?, funcName: String?, data: Map<String?, Any?>?) {
        this.dialogRouteUUID = dialogRouteUUID
        this.funcName = funcName
        this.data = data
    }
}
