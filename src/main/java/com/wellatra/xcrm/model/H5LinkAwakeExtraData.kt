package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel
import java.util.HashMap

/**
 * 弹窗推送扩展参数
 */
class H5LinkAwakeExtraData(
    /**
     * 模块路由,RouteConstants.H5WeexActivity
     */
    var route: String? = null,
    /**
     *
     * 扩展参数，
     * key : valueType
     * url:url               -- h5 url
     * hideNavi:boolean      --是否隐藏h5 导航
     * hidesBottomIndicator:boolean --是否隐藏h5导航小横线
     */
    var param: HashMap<String, Any>? = null,
) : BaseModel()
