/*
 * Holds one history entry as a flat, mutable bean: who acted and when, stage changes, call and
 * follow-up ids, jump targets, optional action buttons and nested DetailInfo and RelevantInfo
 * objects. Every constructor parameter has a default, so an instance can be built with no
 * arguments and filled in field by field.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel
import java.util.ArrayList

/**
 * As a plain class, instances compare by identity and have no copy(). opType is the only non-null
 * field and reads 0 until set. checked starts as false, while isSupportVoiceToText starts as null.
 */
class DetailHistoryInfo(
    var userName: String? = null,


    var userId: String? = null,

    var operatorType: String? = null, //操作人类型（系统编码，可使用常量表的：常量表中code为OPERATOR_TYPE）

    var callId: String? = null,			//电话id

    var contentName: String? = null,		//客户名称

    var stage: String? = null,			//阶段值

    var sourceStageName: String? = null, //修改目标阶段值的上一个阶段名

    var sourceStageRoute: String? = null,		//修改目标阶段url


    var operatorTime: String? = null, //操作时间(yyyy-MM-dd HH:mm:ss)

    var id: String? = null,				//推进需要用到的id

    var visitKey: String? = null,		//跟进记录id

    var bizId: String? = null, //关联目标值

    var stateChangeDay: String? = null,	 //推进首页调用的客户阶段变化的参数


    var opType: Int = 0,//操作类型（系统编码，可使用常量表的：常量表中code为TRACK_OP_TYPE）

    var businessId: String? = null, //业务id（customerId,bookRetrieveRecordId,bizId）

    var content: String? = null,

    var route: String? = null,


    var followStr: String? = null,		//阶段变化后几事件

    var objectId: String? = null,		//新增跟进需要用到的外客id

    var url: String? = null,				//事件跳转


    var buttonList: ArrayList<FollowOptionBtn>? = null,


    var relevant: RelevantInfo? = null,

    var detailInfo: DetailInfo? = null,

    var fromSourceName: String? = null, //客户记录来源渠道

    var splitDay: String? = null, //分割用日期

    var splitTime: String? = null, //分割用时间

    var fromSourceVisitor: String? = null, //录音客户来源的访客情况

    var checked: Boolean? = false, //是否选中
    var isSupportVoiceToText: Boolean? = null //是否支持语音转文字
) : BaseModel()
