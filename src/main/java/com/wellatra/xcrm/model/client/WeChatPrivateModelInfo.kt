/*
 * Has no default values, so callers must pass all five arguments, though each may be null.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class WeChatPrivateModelInfo(
    var pid: Int?,
    var bindPid: Int?,
    var wecomType: Int?,
    var thirdCorpId: String?,
    var selfBuildChatRecordValid: Int?
) : BaseModel()
