/*
 * Holds a tag's display name together with its route string, both nullable.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class HotTagInfo(
    var tagsName: String? = null,//标签名称
    var tagsRoute: String? = null//标签跳转路由
): BaseModel()
