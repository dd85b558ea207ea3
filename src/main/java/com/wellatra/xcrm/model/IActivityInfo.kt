package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * Popup flags isShow and isCanClose are Ints using 1 and 0, not Booleans, and are null when
 * absent.
 */
class IActivityInfo(
    var isShow: Int? = null,//是否需要展示 1:是 0：否
    var linkUrl: String? = null,//跳转链接
    var isCanClose: Int? = null,//是否可以关闭 1：是 0：否
    var businessType: String? = null, //弹窗类型 INVITATION 大促活动
    var activityId: String? = null,//活动ID
    var bannerType: String? = null,//弹窗类型
    var bannerImg: String? = null,//弹窗banner 图片
) : BaseModel()
