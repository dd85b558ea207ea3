/*
 * Carries two nullable route strings, both null unless set.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class RouterInfos(
    //扫码路径
    var getRouter: String? = null,
    //分配路径
    var distributionRouter: String? = null) : BaseModel()
