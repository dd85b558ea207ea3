/*
 * Carries the labels shown for a call: business name and tags, phone fields, and contacts sharing
 * the same number.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

data class CallLabelInfo(
    var phoneCountMessage: String? = null,//相同号码归属,
    var businessName: String? = null,//相同号码归属
    var businessTagList: List<LabelTagInfo>? = null,
    var callPhoneFieldInfoBoList: List<CallPhoneFieldInfo>? = null,
    var contactNumberInfoList: List<ContactNumberInfo>? = null,//相同号码列表
    ) :
    BaseModel()
