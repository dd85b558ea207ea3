package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 短信收件人: id/stage of the client record, contactsId of the contact.
 */
class SMSContactsPhoneInfo(
    var id: String? = null,
    var stage: String? = null,
    var contactsId: String? = null,
    var name: String? = null,
    var phone: String? = null,
    var taskId: String? = null
) : BaseModel()
