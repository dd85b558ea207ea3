/*
 * Pairs an optional contact-phone list with a task id and extends no BaseModel.
 */
package com.wellatra.xcrm.model

class ContactsListInfo (
    var contactList: MutableList<SMSContactsPhoneInfo>? = null,
    var taskId: String? = null
)
