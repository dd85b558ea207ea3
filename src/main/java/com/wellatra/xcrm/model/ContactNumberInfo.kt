package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 短信拉取的联系人电话
 */
data class ContactNumberInfo(
    var contactName: String? = null,
    var contactPhoneList: MutableList<CallPhoneFieldInfo>? = null
): BaseModel()
