package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 客户标签; content is the html shown in lists, name the tag name inside its group (pureGroupName).
 * type 1 marks a fixed tag that can't be unchecked; isChecked is the local selection.
 */
class ClientListTagInfo(
    var id: String? = null,
    var name: String? = null,
    var pureGroupName: String? = null,
    var content: String? = null,
    var color: String? = null,
    var backgroundColor: String? = null,
    var type: Int? = null,
    var isChecked: Boolean? = null
) : BaseModel()
