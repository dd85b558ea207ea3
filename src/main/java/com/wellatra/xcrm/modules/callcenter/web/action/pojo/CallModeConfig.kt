/*
 * Serializable pair of a caller number and an optional list of CallMode entries.
 */
package com.wellatra.xcrm.modules.callcenter.web.action.pojo

import java.io.Serializable
import java.util.ArrayList

/**
 * 获取当前是属于哪种设备
 */
class CallModeConfig :Serializable{

    var xkCallerNumber:String? = null
    var    anoConfig:ArrayList<CallMode>? = null
}
