package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

import java.util.ArrayList

/**
 * @ClassName Form
 */
class Form(
    var title: String? = null,
    var expand: Boolean = false,
    var file: FormMedia?,
    var content: ArrayList<String>? = null
) : BaseModel()
