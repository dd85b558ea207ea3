/*
 * Carries an id, a stage and a DPID, each nullable and null unless passed in.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class ComBusinessParam(var id:String? = null,
                       var stage: String? = null,
                       var DPID: String? = null ) : BaseModel()
