/*
 * Returns the counts of unmatched records and of records waiting to upload, together with a
 * wrapped list of call records.
 */
package com.wellatra.xcrm.model.call

import com.wellatra.xcrm.model.base.BaseModel
import com.wellatra.xcrm.model.base.BaseResponseModel

class CallRecordInfoRes(
      var noMatchNum : Int? = null,
      var waitUploadNum : Int? = null,
      var recordList : BaseResponseModel<CallRecordInfo>? = null
):BaseModel()
