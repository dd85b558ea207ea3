/*
 * Carries an optional list of call records for an upload request.
 */
package com.wellatra.xcrm.modules.callcenter.web.action.pojo

import com.wellatra.xcrm.model.call.CallRecordInfo

class CallCenterV2UploadOption(var list: ArrayList<CallRecordInfo>? =null) {
}
