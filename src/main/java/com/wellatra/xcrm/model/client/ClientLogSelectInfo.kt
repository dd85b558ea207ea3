/*
 * Carries an id, a stage and a log id, each nullable and null by default.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class ClientLogSelectInfo(var id:String? = null,
                          var stage: String? = null,
                          var logId: String? = null) : BaseModel()
