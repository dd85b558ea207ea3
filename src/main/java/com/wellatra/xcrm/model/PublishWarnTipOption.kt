/*
 * Holds an optional id, predicted finish time text and app-enabled flag.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class PublishWarnTipOption(
    var id:Long? = null,
    var predictFinishedTime:String? = null,
    var appEnabled:Boolean? = null
):BaseModel()
