/*
 * Names the form linked to a visitor source and holds that form's content entries as a list.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

import java.util.ArrayList

class BehaviorForm(
    //来源关联的表单内容
    var visitorFromContent: ArrayList<FromContent>? = null,
    //来源关联的表单名称
    var visitorFromName: String? = null
) : BaseModel()
