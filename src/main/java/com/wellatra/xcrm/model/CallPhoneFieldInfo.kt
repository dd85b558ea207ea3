/*
 * Holds one phone field or contact entry with its entity id, phone number and protection tags.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

data class CallPhoneFieldInfo(
    var fieldOrContactName: String? = null,//字段或者联系人名称
    var objectId: String? = null, //实体id
    var phoneNumber: String? = null, //电话好占位图
    var protectTagList: List<LabelTagInfo>? = null,//内外/保护期

) : BaseModel()
