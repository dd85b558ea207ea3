/*
 * Pairs a total with a WeChatBuildProcessInfo list; nothing here keeps total equal to the list
 * size.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

import java.util.ArrayList

class WeChatBuildProcessRequestData(
    var total: Int? = null,
    var chatDataInfoList:ArrayList<WeChatBuildProcessInfo>? = null
) : BaseModel()
