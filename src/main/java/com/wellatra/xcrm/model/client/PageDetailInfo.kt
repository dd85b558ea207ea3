package com.wellatra.xcrm.model.client

import com.alibaba.fastjson.JSONObject
import com.wellatra.xcrm.model.base.BaseModel

//页面详情
data class PageDetailInfo(
    var title: String? = null,
    var tabList: ArrayList<DetailTopInfo>? = null,
    var publicSeaId: String? = null,
    var edit: Boolean? = true,
    var body: ArrayList<DetailTopInfo>? = null,
    var list: ArrayList<MultiplexfieldInfo>? = null,
    var head: DetailTopHeadInfo? = null,
    var createUser: String? = null,
    var isCreateUser: Boolean = false, // 用于取销售机会所属人
    var add: ArrayList<DetailTopInfo>? = null, // 用于请求新建跟进接口
    var otherPermission: ArrayList<DetailTopInfo>? = null,  //服务订单 关闭权限
    var editSaleStage: DetailTopInfo? = null,  //销售机会销售阶段编辑权限
    var process: ProgressInfo? = null,
    var relevant: ArrayList<RelevantInfo>? = null,
    //分群、标签 信息
    var label: LabelInfo? = null,
    var isPrivate :Int? =null,//商机公私海 该字段标识用于是否能编辑转公海 0 私海
    var locked : Boolean? =null,// 是否能编辑商机归属等属性  true 不禁用
    var approvalStatus :Int?= null, //审批状态 1 审批中 2 已审批 3 撤销 4 驳回 5 提交审批
    var otherDataMapList: ArrayList<JSONObject> ?=null
) : BaseModel() {
    /**
     * Declared in the body rather than the constructor, so the data class equals, hashCode,
     * toString, copy and componentN functions ignore it. Two details differing only in tip compare
     * equal, and copy() resets it to null.
     */
    var tip: String? = null  //商机详情 私海 判断用的字段

}
