/*
 * Mutable, nullable row data for a call-confirmation list: a top flag, a type defaulting to -1,
 * and business, contact, phone-count, phone and call-source fields.
 */
package com.wellatra.xcrm.modules.callcenter.adapter.vm

import com.wellatra.xcrm.model.CallPhoneFieldInfo
import com.wellatra.xcrm.model.LabelTagInfo

data class CallConfirmItem(
    var isTop: Boolean? = null,
    var type: Int? = -1,
    var phoneCountMessage: String? = null,//号码数量信息
    var businessName: String? = null,//企业名称
    var businessTagList: List<LabelTagInfo>? = null,//企业标签
    var contactName: String? = null,//联系人信息
    var phoneInfo: CallPhoneFieldInfo? = null,//联系方式信息
    var callSource: String? = null,
)
