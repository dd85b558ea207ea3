/*
 * Describes a value to write back into one field of an object, found by the object's apiName and
 * the field name, with the raw values and their translated values kept as separate lists.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

import java.util.ArrayList

class BackfillInfo(
    //标准对象：例如用户、账户、商机等）或者对象apiName（自定义对象）
    var apiName: String? = null,
    //字段名称、字段apiName
    var fieldName: String? = null,
    //字段值
    var value: ArrayList<String>? = null,
    //字段翻译值
    var valueStr: ArrayList<String>? = null
) : BaseModel()
