/*
 * Holds the result of a duplicate check: the matching clue, customer and contact ids, the rule ids
 * that matched, and the untyped field data and fastjson objects used for advanced checks.
 */
package com.wellatra.xcrm.model.client

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName
import com.wellatra.xcrm.model.base.BaseModel

/**
 * isPhoneRule has both a fastjson JSONField and a Gson SerializedName with the same key, so both
 * libraries map it to isPhoneRule; it defaults to 0, not null.
 */
class BusinessFlowValidatorBo(
    //自定义（查重策略信息，如查重字段：姓名，手机号码...）
    var message: String? = null,
    //线索查重 返回的数据
    var clueIds: List<String>? = null,
    //客户查重 返回的数据
    var customerIds: List<String>? = null,
    //联系人查重 返回的数据
    var contactsIds: List<String>? = null,
    //规则Id 前端不使用
    var repeatRuleIds: List<Int>? = null,
    //是否是手机规则
    @field:JSONField(name = "isPhoneRule")
    @SerializedName("isPhoneRule")
    var isPhoneRule: Int? = 0,
    //如果是高级查重，这里是自定义返回的数据
    var uniqueFieldList: Any? = null,//uniqueFieldList:接口定义数据:LinkCompanyInfoBo，CustomerBaseBo，LinkMemberInfoBo，CustomerPrincipalBo
    //高级查重对象信息
    var advanceRepeatFieldList: List<JSONObject>? = null
) : BaseModel()
