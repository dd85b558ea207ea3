/*
 * Builds a tree of detail tabs: each node may hold child tabs of its own type, a title, a code,
 * customer identifiers and a show-by-default flag.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel
import java.util.ArrayList

class DetailTabInfo(
        var children: ArrayList<DetailTabInfo>? = null,
        var title: String? = null,
        var code: String? = null,
        var userWid: Long? = null,
        var unionId: String? = null,
        var externalId: String? = null,
        var customerName: String? = null,
        var source: Int? = null,
        var customerUUID: String? = null,

        var defaultDisplay:Boolean? = null //是否默认展示该类别
): BaseModel()
