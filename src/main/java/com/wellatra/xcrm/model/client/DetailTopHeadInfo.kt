package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel
import java.util.ArrayList

//客户头部的一些信息
data class DetailTopHeadInfo(
        var iconUrl:String? = null,	//客户头像
        var followStatus:String? = null,//阶段状态，如：强势干预中
        var mid:ArrayList<DetailTopInfo>? = null,//头部头部信息
        var stagePercent:Int? = null,//阶段百分比，用于进程条显示
        var stageStatus:Int? = null,// 阶段值
        var bigCustomer: BigCustomer? = null
): BaseModel()
