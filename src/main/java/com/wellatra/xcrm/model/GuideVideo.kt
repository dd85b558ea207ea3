/*
 * Holds two nullable guide-video references, one for each of two audiences.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class GuideVideo(
    var corpManagerVideo: String? = null, //使用说明-商家答题回答vid
    var saleManVideo: String? = null,//使用说明-客户销售答题视频链接地址
) : BaseModel()
