package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 主页抽屉信息
 */
class HomeDrawerInfo(
    var title: String? = null,//抽屉标题
    var add: String? = null,//添加选项WEIMOB_XCRM_DRAWER_ADD
    var edit: String? = null,//编辑选项
    var menus: MutableList<HomeDrawerItemInfo>? = null,//主页抽屉中间列表信息
) : BaseModel()
