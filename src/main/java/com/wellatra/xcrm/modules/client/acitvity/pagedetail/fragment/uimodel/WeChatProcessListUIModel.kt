package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.uimodel

import com.wellatra.xcrm.model.client.DetailHistoryInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

import java.util.ArrayList

/**
 * 聊天轨迹-动态
 */
class WeChatProcessListUIModel : BaseUIModel() {
    /**
     * 	客户的企微ID
     */
    var externalUserId: String? = null

    /**
     * 客户的UNIONID
     */
    var unionId: String? = null

    /**
     * 企微用户ID
     */
    var userid: String? = null


    /**
     * 1原生聊天轨迹数据  2半托管同步数据
     */
    var messageType: Int? = null


    /**
     * 是否支持聊天详情
     */
    var selfBuildChatRecordValid: Int? = null

    /**
     * 展示字段
     */
    var contentHistoryInfos: ArrayList<DetailHistoryInfo> = ArrayList()


}
