/*
 * A data class, so equality and copy cover dpid, the verification switch and the company name.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

data class BusinessVerifyInfo(
    var dpid: String? = null,
    //是否开启商户资质认证
    var isOpenBusinessVerify: Boolean? = null,
    //商户名称
    var companyName: String? = null
) : BaseModel()
