/*
 * Serializable record of an integer card flag and two nullable ICCID strings.
 */
package com.wellatra.xcrm.model.call

import java.io.Serializable

class DxInfo (var dxCardFlag: Int,
    var iccid: String?,
    var iccidB: String?
    ) : Serializable
