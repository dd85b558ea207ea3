/*
 * Pairs a count with rows of WeChatProcessInfo; both are nullable and not linked here.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

import java.util.ArrayList

class WeChatProcessRequestData(
    var count: Int? = null,
    var rows:ArrayList<WeChatProcessInfo>? = null
) : BaseModel()
