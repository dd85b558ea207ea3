/*
 * Holds only the name of the object that the current data belongs to.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class ClientBusiness(
    //当前数据归属的关联对象信息
    var objectName: String? = null
) : BaseModel()
