package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

/**
 *  客户编辑数据model
 */
class DetailEditInfo(var title: String? = null,
                     var id: String? = null,
                     var fieldList: ArrayList<MultiplexfieldInfo>) : BaseModel()
