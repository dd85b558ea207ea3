/*
 * Serializable wrapper carrying one optional MultiNumber status record.
 */
package com.wellatra.xcrm.modules.callcenter.web.action.pojo

import com.belvavio.apps.db.table.MultiNumber
import java.io.Serializable

/**
 * 小灵通/手机 的状态信息
 *
 */
class WorkSmallCardInfoOption  :Serializable{
    var info:MultiNumber? =null
}
