package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * @ClassName CorpResponse.kt
 * @Description corp 登陆/加入企业返回信息
 *
 */
data class CorpResponse(
        /**
         * 企业列表
         */
        var corpVoList: List<CorpInfo>? = null,
        /**
         * 企业
         */
        var corpVo: CorpInfo? = null
) : BaseModel()
