/*
 * Holds one detail-header entry with an original value, an edited value and a change flag. Callers
 * read resultValue to get whichever of the two values applies.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

import java.util.ArrayList

/**
 * 类    名: DetailTopInfo
 */
class DetailTopInfo(
    var title: String? = null,
    var code: Int? = null,
    var functionCode: Int? = null,
    var apiName: String? = null,
    var count: Int? = null,
    var objectName: String? = null,
    var value: String? = null,
    var valAfter: String? = null,      //修改后的值
    var fieldType: Int? = null,
    var name: String? = null,
    var route: String? = null,
    var iconUrl: String? = null,
    var objectIds: ArrayList<String>? = null,
    var customerName: String? = null,
    var children: ArrayList<DetailTabInfo>? = null,
    var wechatRelationId: String? = null,
    var userWid: Long? = null,
    var unionId: String? = null,
) : BaseModel() {
    /**
     * Nullable flag: null is treated the same as false by resultValue.
     */
    var isChanged: Boolean? = null    //值是否已经被修改
    /**
     * valAfter wins only when isChanged is true and valAfter is non-null. For example,
     * isChanged=true with valAfter=null still yields value.
     */
    val resultValue: String? get() = if (isChanged == true && valAfter != null) valAfter
    else value
}
