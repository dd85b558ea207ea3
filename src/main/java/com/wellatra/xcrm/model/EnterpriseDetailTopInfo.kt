/*
 * Both classes are plain, not data classes, so they use identity equality; baseInfo itself is
 * read-only and may be null.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 企业详情首页模型
 */
class EnterpriseDetailTopInfo(
    val baseInfo: BaseInfo? = null

) : BaseModel() {

    class BaseInfo(
        var companyLogo: String? = null
    ) : BaseModel()
}
