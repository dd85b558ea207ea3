/*
 * Bundles a list screen's inputs on a BaseModel: stage, upcoming type, object id, search-memory
 * flag and title. All are mutable and nullable; searchMemory starts false and the others null.
 */
package com.wellatra.xcrm.modules.client.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * @param stage 商机阶段
 */
class BaseClientV2ListParam(
    /**
     * 商机阶段
     */
    var stage: String? = null,
    /**
     * 即将过期类型
     */
    var upcomingType: Int? = null,
    /**
     * 业务对象id，如果有筛选条件
     */
    var id: Int? = null,

    /**
     * 是否从首页跳转
     */
    var searchMemory: Boolean? = false,

    /**
     * 标题
     */
    var title: String? = null

):BaseModel(){
    /**
     * Codes for upcomingType, from 0 (none) to 3; nothing checks the field against them, so any
     * Int or null is kept.
     */
    companion object{
        /**
         * 无即将过期
         */
        val TYPE_UPCOMING_NONE = 0

        /**
         * 即将过期类型：即将降级
         */
        val TYPE_UPCOMING_FOLLOWED = 1

        /**
         * 即将过期类型：即将流失
         */
        val TYPE_UPCOMING_DROP_WARN = 2

        /**
         * 即将过期类型：即将到期
         */
        val TYPE_UPCOMING_EXPECTED = 3
    }
}
