/*
 * Serializable company-sync result holding an optional list of CallDeviceMergeResInfo entries.
 */
package com.wellatra.xcrm.modules.callcenter.web.action.pojo

import com.wellatra.xcrm.model.call.CallDeviceMergeResInfo
import java.io.Serializable

class SyncCompanyResOption : Serializable {

    var config: List<CallDeviceMergeResInfo>? = null


}
