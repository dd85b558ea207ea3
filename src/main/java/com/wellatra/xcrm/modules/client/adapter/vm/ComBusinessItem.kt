/*
 * Mutable holder of a route, customer name and two id-name pairs; every field defaults to null.
 */
package com.wellatra.xcrm.modules.client.adapter.vm

class ComBusinessItem(
    var appRoute: String? = null,
    var customerName:String?=null,
    var owenr:Long?=null,
    var owenrName:String?=null,
    var publicSeaId:Long?=null,
    var publicSeaName:String?=null
)
