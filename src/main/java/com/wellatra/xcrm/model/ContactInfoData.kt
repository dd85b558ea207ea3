/*
 * Pairs a required non-null list of ContactInfo with optional ContactContentInfo.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class ContactInfoData (
    var list: MutableList<ContactInfo>,
    var contentText: ContactContentInfo? = null
): BaseModel()
