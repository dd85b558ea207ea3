/*
 * Serializable holder for a fixed-line auth check result; authFlag starts at 0.
 */
package com.wellatra.xcrm.modules.callcenter.web.action.pojo

import java.io.Serializable

/**
 * 检测电话固话认证结果
 */
class CallCheckAonResOption :Serializable{
    var authFlag:Int? = 0
}
