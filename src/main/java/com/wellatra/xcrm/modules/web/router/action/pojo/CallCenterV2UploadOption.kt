/*
 * Wraps a nullable, mutable ArrayList of CallRecordInfo entries, which is null when the
 * constructor gets no list.
 */
package com.wellatra.xcrm.modules.web.router.action.pojo

import com.wellatra.xcrm.model.call.CallRecordInfo

class CallCenterV2UploadOption(
    var list: ArrayList<CallRecordInfo>? = null
)
