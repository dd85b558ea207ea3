package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 *
 * @Description 用户信息详细返回
 */
class UserDetailInfo(var leaderName: String? = null,
                     var dataId:String? = null):BaseModel()
