/*
 * Holds the optional parameters used when routing to a client detail page. Every constructor field
 * is nullable and defaults to null, except directBack, which defaults to false. The class extends
 * BaseModel, and coverShow sits outside the constructor, so it can only be set after the object is
 * built.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

/**
 * Callers set only the fields a route needs with named arguments, and the rest stay null, so any
 * code that reads this object must handle null for each field.
 */
class ClientDetailRoutePageInfo(var id : String? = null,
                                var objectId : String? = null,
                                var  stage: String? = null,
                                var  opLogTabStr: String? = null,
                                var scene: String? = null,
                                var sourceId:String? = null,
                                var sourceStage:String? = null,
                                var externalId:String? = null, //外部客户线索id
                                var fromeWhere:String? = null,
                                var phoneNumber: String? = null,        //手机号
                                var callId: String? = null,
                                var contactId: String? = null,
                                var excludeIds: List<String>? = null,   //要排除的项目id
                                var activeCode :String? = null,
                                var typeSea: Int? = null,              //公海分类
                                var saleStageTaskId : Long? = null,   //任务跟进，所需参数
                                var directBack : Boolean? = false,    //是否直接返回不做页面跳转
                                var errorTipInfo : DialogTipOption? = null,    //页面弹窗数据
                                var tabId: Long? = null    //跳转客户页面，tab页签
)  : BaseModel(){
    /**
     * This field is declared in the body, so it starts as null and cannot be passed to the
     * constructor.
     */
    var coverShow :Boolean? = null
}
