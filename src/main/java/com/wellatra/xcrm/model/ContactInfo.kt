package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 客户联系人电话; msg/title carry a risk notice shown before calling.
 */
class ContactInfo(
    var id: String? = null,
    var contactName: String? = null,
    var phone: String? = null,
    var displayContactName: String? = null,
    var iconUrl: String? = null,
    var roleName: String? = null,
    var contactSource: String? = null,
    var tag: List<PhoneTagInfo>? = null,
    var title: String? = null,
    var msg: String? = null
) : BaseModel()
