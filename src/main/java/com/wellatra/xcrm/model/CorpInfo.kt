package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * @ClassName CorpInfo.kt
 * @Description 创建企业信息
 *
 */
data class CorpInfo(
        /**
         * 企业id
         */
        var pid: Long? = null,
        /**
         * 用户id
         */
        var userWid: Long? = null,
        /**
         * 邀请码用户id
         */
        var inviteUserWid: Long? = null,
        /**
         * 企业号
         */
        var corpNo: String? = null,
        /**
         * 企业Logo
         */
        var logo: String? = null,
        /**
         * 企业名称
         */
        var corpName: String? = null,
        /**
         * 所属行业,1-餐饮，2-娱乐，3-服装，4-生鲜，5-母婴，6-美业
         */
        var type: Int? = null,
        /**
         * 自定义标识1
         */
        var flag: Int? = null, //自定义字段1--baymax业务表示
        /**
         * 分配模式(0-公海模式，1-抢占模式)
         */
        var model: CorpModelInfo? = null,
        /**
         * 0 信任模式，1 企微模式
         */
        var orgModel: Int? = 0,
        /**
         * com.wellatra.vstudio.common.enums.CrmPluginTypeEnum 企业插件组织类型
         */
        var crmPluginType: Int? = null
) : BaseModel()
