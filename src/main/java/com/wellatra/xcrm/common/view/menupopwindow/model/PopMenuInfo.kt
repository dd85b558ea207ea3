package com.wellatra.xcrm.common.view.menupopwindow.model

/**
 * One entry of a pop-up menu: the code that tells entries apart, the name and icon shown, and the
 * object the entry stands for (handed back on a click).
 */
class PopMenuInfo {
    var code: String? = null
    var name: String? = null
    var iconUrl: String? = null
    var targetObj: Any? = null
}
