package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 顾客策划-分组
 */
class MultiplexfieldPageInfo(
    var id: String? = null,
    var list: ArrayList<MultiplexfieldGroupInfo>? = null,
    var synChangeLog: SynChangeLog? = null,
    var title: String? = null,
    var directSelling: Boolean = false, //是否自营
    var productEditFlag:Boolean=true,//商品的编辑 true有权限  false无权限
    var productShowFlag :Boolean=true,//商品的是否显示标志 true有权限  false无权限
    var productFillFlag :Boolean?=false //商品的填充标识
) : BaseModel()
