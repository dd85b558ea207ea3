/*
 * Holds an appRoute and a customer name, plus owenr and publicSeaId as Long ids, each with its own
 * name field. All fields default to null.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class RecheckDPIDInfo( var appRoute: String? = null,
                            var customerName: String? = null,
                            var owenr: Long? = null,
                            var owenrName: String? = null,
                            var publicSeaId: Long? = null,
                            var publicSeaName: String? = null

) : BaseModel()
